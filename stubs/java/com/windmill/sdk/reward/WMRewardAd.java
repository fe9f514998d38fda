// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain reward video that fills on loadAd and plays start, end, reward, close on show.
// Callbacks run on the main looper. To drive the error path, set WMRewardAd.failNextLoad to a WindMillError: the next loadAd
// reports that error to onVideoAdLoadError (getLoadFailMessages then returns its message), and the switch clears itself.
// To have the user tap the ad, set clickNextShow: the next show reports a click after the start, and the switch clears itself.
package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WMRewardAd {
    /** When set, the next loadAd of any reward ad fails with this error. */
    public static WindMillError failNextLoad;
    /** When true, the next show of any reward ad is clicked once while it plays. */
    public static boolean clickNextShow;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private WMAdSourceStatusListener sourceStatusListener;
    /** The loaded fill, until it is shown or the ad is destroyed. */
    private AdInfo readyAd;
    private String loadFailMessages;
    private boolean destroyed;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        this.sourceStatusListener = listener;
    }

    public void loadAd() {
        final String placementId = request.getPlacementId();
        final WindMillError error = failNextLoad;
        failNextLoad = null;
        final AdInfo fill = error == null ? WindMillAd.sharedAds().newFill(placementId, 1, request.getOptions()) : null;
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                loadFailMessages = error.getMessage();
                if (listener != null) {
                    listener.onVideoAdLoadError(error, placementId);
                }
                return;
            }
            loadFailMessages = null;
            if (sourceStatusListener != null) {
                sourceStatusListener.onAdSourceLoadStart(fill);
                sourceStatusListener.onAdSourceLoadSuccess(fill);
            }
            readyAd = fill;
            if (listener != null) {
                listener.onVideoAdLoadSuccess(placementId);
            }
        });
    }

    /** The messages of the last failed load, or null after a fill. */
    public String getLoadFailMessages() {
        return loadFailMessages;
    }

    public boolean isReady() {
        return readyAd != null;
    }

    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> list = new ArrayList<>();
        if (readyAd != null) {
            list.add(readyAd);
        }
        return list;
    }

    public void show(Activity activity, Map<String, String> options) {
        final AdInfo shown = readyAd;
        readyAd = null;
        final boolean click = clickNextShow;
        clickNextShow = false;
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (shown == null) {
                listener.onVideoAdPlayError(new WindMillError(WindMillError.ERROR_AD_NOT_READY, "ad not ready"),
                        request.getPlacementId());
                return;
            }
            listener.onVideoAdPlayStart(shown);
            if (click) {
                listener.onVideoAdClicked(shown);
            }
            listener.onVideoAdPlayEnd(shown);
            listener.onVideoRewarded(shown, new WMRewardInfo(true));
            listener.onVideoAdClosed(shown);
        });
    }

    public void destroy() {
        destroyed = true;
        readyAd = null;
        listener = null;
        sourceStatusListener = null;
    }
}
