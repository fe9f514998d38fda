package com.qq.ads.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A shared worker pool for ad-adapter work, and main-thread posting.
 */
public class ThreadUtils {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "qq-ads-pool");
        thread.setDaemon(true);
        return thread;
    });

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {
        return POOL.submit(callable);
    }

    public static Future<?> runOnThreadPool(Runnable runnable) {
        return POOL.submit(runnable);
    }

    /**
     * Posts the runnable to the main thread; it runs at once when called there already.
     */
    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
