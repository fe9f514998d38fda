// Stand-in for the GDT (Tencent) ad SDK (ad service; not rebuilt here): plain interstitial that loads on loadAD (receive, render, video cached) and plays open, exposure, close on show.
// Callbacks run on the main looper. The eCPM of a fill is fillEcpm (-1, "no price", unless a run or test sets it). To drive the
// error path, set UnifiedInterstitialAD.failNextLoad to an AdError: the next loadAD reports it to onNoAD and the switch clears.
// To have the user tap the ad, set clickNextShow: the next show reports a click after the exposure, and the switch clears.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    /** When set, the next loadAD of any interstitial fails with this error. */
    public static AdError failNextLoad;
    /** When true, the next show of any interstitial is clicked once. */
    public static boolean clickNextShow;
    /** eCPM (in cents) that the next fills report. */
    public static int fillEcpm = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;
    private int ecpm = -1;
    /** The last win or loss notice sent for this ad, as given. */
    private Map<String, Object> winNotice;
    private Map<String, Object> lossNotice;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = failNextLoad;
        failNextLoad = null;
        final int price = fillEcpm;
        mainHandler.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            ecpm = price;
            valid = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public int getECPM() {
        return ecpm;
    }

    public void show() {
        if (!valid) {
            return;
        }
        valid = false;
        final boolean click = clickNextShow;
        clickNextShow = false;
        mainHandler.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (click) {
                listener.onADClicked();
            }
            listener.onADClosed();
        });
    }

    public void sendWinNotification(Map<String, Object> options) {
        winNotice = options == null ? null : new HashMap<>(options);
    }

    public void sendLossNotification(Map<String, Object> options) {
        lossNotice = options == null ? null : new HashMap<>(options);
    }

    public String getPosId() {
        return posId;
    }

    public Map<String, Object> getWinNotice() {
        return winNotice;
    }

    public Map<String, Object> getLossNotice() {
        return lossNotice;
    }
}
