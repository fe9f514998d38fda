// Stand-in for the Baidu Mobads SDK (ad service; not rebuilt here): plain reward video, handed over loaded, that plays show, completion, reward, close once.
// As in the SDK, the listener lives in the private product object mAdProd, whose a(ScreenVideoAdListener) replaces it (the app
// swaps it by reflection). Callbacks run on the main looper. To drive the error path, set RewardVideoAd.failNextShow to a
// message: the next show reports it to onAdFailed (and leaves the ad used), and the switch clears itself.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class RewardVideoAd {
    /** When set, the next show of any reward video fails with this message. */
    public static String failNextShow;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdProd mAdProd = new AdProd();
    private final String adPlaceId;
    private boolean ready = true;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        mAdProd.a(listener);
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        final String failure = ready ? failNextShow : "ad not ready";
        failNextShow = null;
        ready = false;
        final ScreenVideoAdListener l = mAdProd.listener;
        if (l == null) {
            return;
        }
        mainHandler.post(() -> {
            if (failure != null) {
                l.onAdFailed(failure);
                return;
            }
            l.onAdShow();
            l.playCompletion();
            if (l instanceof RewardVideoAdListener) {
                ((RewardVideoAdListener) l).onRewardVerify(true, new HashMap<>());
            }
            l.onAdClose(1f);
        });
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    private static class AdProd {
        private ScreenVideoAdListener listener;

        private void a(ScreenVideoAdListener listener) {
            this.listener = listener;
        }
    }

    public interface RewardVideoAdListener extends ScreenVideoAdListener {
        void onRewardVerify(boolean rewardVerify, java.util.Map<String, Object> map);
    }
}
