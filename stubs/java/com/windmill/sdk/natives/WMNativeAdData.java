// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain express native ad whose render() builds an "Ad" view with a close mark.
// Callbacks run on the main looper: render success after render(), exposure once the view is on screen (attached), a tap on
// the label is a click, and the close mark is the user's "dislike" (close) choice.
package com.windmill.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.windmill.sdk.models.AdInfo;

public class WMNativeAdData {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdInfo adInfo;
    private NativeADEventListener listener;
    private DislikeInteractionCallback dislikeCallback;
    private FrameLayout expressView;
    private boolean exposed;

    WMNativeAdData(Context context, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    public void setInteractionListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        expressView = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!exposed && listener != null) {
                    exposed = true;
                    listener.onADExposed(adInfo);
                }
            }
        };
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setOnClickListener(v -> {
            if (listener != null) {
                listener.onADClicked(adInfo);
            }
        });
        expressView.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "close", false);
            }
        });
        expressView.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        final View view = expressView;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onADRenderSuccess(adInfo, view, -1, -2);
            }
        });
    }

    /** The rendered view, or null before render(). */
    public View getExpressAdView() {
        return expressView;
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
        if (expressView != null) {
            expressView.removeAllViews();
        }
    }

    public interface NativeADEventListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
    }
}
