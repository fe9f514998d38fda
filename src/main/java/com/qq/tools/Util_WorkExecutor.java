package com.qq.tools;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on a background thread after a delay, e.g. the 5 s request retries of the AB config
 * and IAP report. One shared thread runs the tasks in the order they fall due.
 */
public class Util_WorkExecutor {

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "qq-work-executor");
        // A pending retry must not keep the process alive.
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable, long delay, TimeUnit unit) {
        EXECUTOR.schedule(runnable, delay, unit);
    }
}
