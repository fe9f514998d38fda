// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain splash that fills on load and, shown, puts an "Ad" view in the container for SHOW_MILLIS, then closes.
// The view has the size the request asked for (options ad_key_width/ad_key_height, in pixels), else the container's.
// Callbacks run on the main looper; a tap on the view is a click. To drive the error path, set WMSplashAd.failNextLoad to a
// WindMillError: the next load reports that error to onSplashAdFailToLoad, and the switch clears itself.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WMSplashAd {
    /** When set, the next load of any splash fails with this error. */
    public static WindMillError failNextLoad;
    /** How long a shown splash stays before it closes. */
    public static final long SHOW_MILLIS = 5000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WMSplashAdRequest request;
    private WMSplashAdListener listener;
    /** The loaded fill, until it is shown or the ad is destroyed. */
    private AdInfo readyAd;
    private TextView adView;
    private Runnable pendingClose;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        load(null);
    }

    public void loadAdAndShow(ViewGroup container) {
        load(container);
    }

    private void load(final ViewGroup showIn) {
        final String placementId = request.getPlacementId();
        final WindMillError error = failNextLoad;
        failNextLoad = null;
        final AdInfo fill = error == null ? WindMillAd.sharedAds().newFill(placementId, 2, request.getOptions()) : null;
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onSplashAdFailToLoad(error, placementId);
                return;
            }
            readyAd = fill;
            listener.onSplashAdSuccessLoad(placementId);
            if (showIn != null) {
                showAd(showIn);
            }
        });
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

    public void showAd(final ViewGroup container) {
        final AdInfo shown = readyAd;
        readyAd = null;
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (shown == null || container == null) {
                listener.onSplashAdFailToPresent(new WindMillError(WindMillError.ERROR_AD_NOT_READY, "ad not ready"),
                        request.getPlacementId());
                return;
            }
            adView = new TextView(container.getContext());
            adView.setText("Ad");
            adView.setGravity(Gravity.CENTER);
            adView.setBackgroundColor(Color.BLACK);
            adView.setTextColor(Color.WHITE);
            adView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSplashAdClicked(shown);
                }
            });
            Map<String, Object> options = request.getOptions();
            boolean sized = options != null && options.get("ad_key_width") instanceof Integer
                    && options.get("ad_key_height") instanceof Integer;
            container.addView(adView, new ViewGroup.LayoutParams(
                    sized ? (Integer) options.get("ad_key_width") : ViewGroup.LayoutParams.MATCH_PARENT,
                    sized ? (Integer) options.get("ad_key_height") : ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onSplashAdSuccessPresent(shown);
            pendingClose = () -> {
                pendingClose = null;
                if (!request.isDisableAutoHideAd()) {
                    removeAdView();
                }
                if (listener != null) {
                    listener.onSplashClosed(shown, null);
                }
            };
            mainHandler.postDelayed(pendingClose, SHOW_MILLIS);
        });
    }

    private void removeAdView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    public void destroy() {
        if (pendingClose != null) {
            mainHandler.removeCallbacks(pendingClose);
            pendingClose = null;
        }
        removeAdView();
        readyAd = null;
        listener = null;
    }
}
