package com.qq.control.worker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.control.reward.WaterfallsFlowRvMaxManager;
import com.qq.tools.Util_Loggers;
import com.qq.tools.constant.AdRequestType;

import java.lang.ref.WeakReference;

/**
 * Periodic check of the cached reward ads, started by the first reward load. Every
 * CHECK_INTERVAL it drops expired ads from the reward cache and, when no usable ad is left, loads
 * again with the "autoInspection" scene. It runs on a main-looper Handler for as long as the
 * process lives. (The reward source's getAdInfoList and getMaxAdECpm are empty/0 on this chain,
 * so rewardAdIsExpire cannot tell an expired cache apart.)
 */
public class WorkManagerUtils {
    /**
     * 15 minutes, the shortest period of a periodic androidx.work job.
     */
    private static final long CHECK_INTERVAL = 15 * 60 * 1000L;
    private static WorkManagerUtils instance;

    private Handler mHandler;
    private WeakReference<Activity> mRefAct;

    public static WorkManagerUtils instance() {
        if (instance == null) {
            instance = new WorkManagerUtils();
        }
        return instance;
    }

    /**
     * Keeps the latest activity for the reload. Only the first call starts the check.
     */
    public void startRvWorkManager(Activity activity) {
        mRefAct = new WeakReference<>(activity);
        if (mHandler != null) {
            return;
        }
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(mCheckTask, CHECK_INTERVAL);
    }

    private final Runnable mCheckTask = new Runnable() {
        @Override
        public void run() {
            WaterfallsFlowRvMaxManager manager = WaterfallsFlowRvMaxManager.getInstance();
            manager.updateExpiredAdList();
            boolean isReady = manager.isRvLoadStates();
            Util_Loggers.LogE("激励广告过期检查 isReady = " + isReady);
            if (!isReady) {
                Activity activity = mRefAct != null ? mRefAct.get() : null;
                if (activity != null) {
                    manager.loadReward(activity, false, AdRequestType.adExpire, null);
                }
            }
            mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };
}
