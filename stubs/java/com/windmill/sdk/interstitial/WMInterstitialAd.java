// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain interstitial that fills on loadAd and plays start, end, close on show.
// Callbacks run on the main looper. To drive the error path, set WMInterstitialAd.failNextLoad to a WindMillError: the next
// loadAd reports that error to onInterstitialAdLoadError, and the switch clears itself. To have the user tap the ad, set
// clickNextShow: the next show reports a click after the start, and the switch clears itself. While expireLoaded is true,
// every loaded ad counts as expired (isReady false, no valid cache), as the SDK's ads do once their valid time is over.
package com.windmill.sdk.interstitial;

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

public class WMInterstitialAd {
    /** When set, the next loadAd of any interstitial fails with this error. */
    public static WindMillError failNextLoad;
    /** When true, the next show of any interstitial is clicked once while it plays. */
    public static boolean clickNextShow;
    /** While true, every loaded interstitial counts as expired. */
    public static boolean expireLoaded;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private WMAdSourceStatusListener sourceStatusListener;
    /** The loaded fill, until it is shown or the ad is destroyed. */
    private AdInfo readyAd;
    private boolean destroyed;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        this.sourceStatusListener = listener;
    }

    public void loadAd() {
        final String placementId = request.getPlacementId();
        final WindMillError error = failNextLoad;
        failNextLoad = null;
        final AdInfo fill = error == null ? WindMillAd.sharedAds().newFill(placementId, 4, request.getOptions()) : null;
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                if (listener != null) {
                    listener.onInterstitialAdLoadError(error, placementId);
                }
                return;
            }
            if (sourceStatusListener != null) {
                sourceStatusListener.onAdSourceLoadStart(fill);
                sourceStatusListener.onAdSourceLoadSuccess(fill);
            }
            readyAd = fill;
            if (listener != null) {
                listener.onInterstitialAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady() {
        return readyAd != null && !expireLoaded;
    }

    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> list = new ArrayList<>();
        if (isReady()) {
            list.add(readyAd);
        }
        return list;
    }

    public void show(Activity activity, Map<String, String> options) {
        final AdInfo shown = isReady() ? readyAd : null;
        readyAd = null;
        final boolean click = clickNextShow;
        clickNextShow = false;
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (shown == null) {
                listener.onInterstitialAdPlayError(new WindMillError(WindMillError.ERROR_AD_NOT_READY, "ad not ready"),
                        request.getPlacementId());
                return;
            }
            listener.onInterstitialAdPlayStart(shown);
            if (click) {
                listener.onInterstitialAdClicked(shown);
            }
            listener.onInterstitialAdPlayEnd(shown);
            listener.onInterstitialAdClosed(shown);
        });
    }

    public void destroy() {
        destroyed = true;
        readyAd = null;
        listener = null;
        sourceStatusListener = null;
    }
}
