// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain banner view that fills on loadAd with an "Ad" label and a close mark.
// Callbacks run on the main looper. The fill is reported shown once the view is on screen (attached), a tap on the label is a
// click, and the close mark closes it (does no auto refresh). To drive the error path, set WMBannerView.failNextLoad to a
// WindMillError: the next loadAd reports that error to onAdLoadError, and the switch clears itself.
package com.windmill.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMBannerView extends FrameLayout {
    /** When set, the next loadAd of any banner fails with this error. */
    public static WindMillError failNextLoad;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WMBannerAdListener listener;
    /** The fill on display, until the banner is closed or destroyed. */
    private AdInfo adInfo;
    private boolean shownReported;

    public WMBannerView(Context context) {
        super(context);
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WMBannerAdRequest request) {
        final String placementId = request.getPlacementId();
        final WindMillError error = failNextLoad;
        failNextLoad = null;
        final AdInfo fill = error == null ? WindMillAd.sharedAds().newFill(placementId, 7, request.getOptions()) : null;
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onAdLoadError(error, placementId);
                return;
            }
            adInfo = fill;
            shownReported = false;
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setTextColor(Color.WHITE);
            label.setOnClickListener(v -> {
                if (listener != null && adInfo != null) {
                    listener.onAdClicked(adInfo);
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setOnClickListener(v -> close());
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            listener.onAdLoadSuccess(placementId);
            if (isAttachedToWindow()) {
                reportShown();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShown();
    }

    private void reportShown() {
        if (adInfo != null && !shownReported && listener != null) {
            shownReported = true;
            listener.onAdShown(adInfo);
        }
    }

    private void close() {
        AdInfo closed = adInfo;
        adInfo = null;
        removeAllViews();
        if (listener != null && closed != null) {
            listener.onAdClosed(closed);
        }
    }

    public void destroy() {
        adInfo = null;
        listener = null;
        removeAllViews();
    }
}
