// Stand-in for the Kuaishou ad SDK (ad service; not rebuilt here): plain reward video, handed over loaded, that plays start, end, reward, dismiss once.
// Callbacks run on the main looper. To drive the error path, set KsRewardVideoAd.failNextShowCode to a non-zero code: the
// next show reports onVideoPlayError(code, 0) (and leaves the ad used), and the switch clears itself.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class KsRewardVideoAd {
    /** When non-zero, the next show of any reward video fails with this code. */
    public static int failNextShowCode;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private boolean enabled = true;

    public boolean isAdEnable() {
        return enabled;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** videoPlayConfig: the SDK's play options (orientation, sound); the stand-in plays the same way without them. */
    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        final int failCode = enabled ? failNextShowCode : -1;
        failNextShowCode = 0;
        enabled = false;
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        mainHandler.post(() -> {
            if (failCode != 0) {
                l.onVideoPlayError(failCode, 0);
                return;
            }
            l.onVideoPlayStart();
            l.onVideoPlayEnd();
            l.onRewardVerify();
            Map<String, Object> extra = new HashMap<>();
            l.onRewardVerify(extra);
            l.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extraInfo);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int rewardType);
    }
}
