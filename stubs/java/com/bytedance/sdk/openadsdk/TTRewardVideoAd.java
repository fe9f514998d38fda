// Stand-in for the Pangle/CSJ ad SDK (ad service; not rebuilt here): plain reward video, handed over loaded, that plays show, complete, reward, close once.
// Callbacks run on the main looper. To drive the error path, set TTRewardVideoAd.failNextShow: the next show reports
// onVideoError (and leaves the ad used), and the switch clears itself.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public class TTRewardVideoAd {
    /** When true, the next show of any reward video fails. */
    public static boolean failNextShow;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MediationRewardManager mediationManager = new MediationRewardManager(this);
    private RewardAdInteractionListener listener;
    private boolean ready = true;

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final boolean play = ready && !failNextShow;
        failNextShow = false;
        ready = false;
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        mainHandler.post(() -> {
            if (!play) {
                l.onVideoError();
                return;
            }
            l.onAdShow();
            l.onVideoComplete();
            l.onRewardVerify(true, 1, "", 0, "");
            l.onRewardArrived(true, 0, new Bundle());
            l.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
