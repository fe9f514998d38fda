// Stand-in for the Pangle/CSJ GroMore mediation SDK (ad service; not rebuilt here): plain base of a custom interstitial loader.
// The mediation layer would take the call* reports; here each report is recorded in order in events (e.g. "loadSuccess 12.0",
// "loadFail 40000 no ad", "show", "click", "closed", "bidResult true 10.0 0"), so a run can read them. biddingType is the
// slot's bidding type as the mediation layer sets it (1 = client bidding, 0 = waterfall).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class MediationCustomInterstitialLoader {
    public int biddingType;
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public abstract void showAd(Activity activity);

    /** Loaders without a readiness check of their own answer that they have none. */
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.ADN_NO_READY_API;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extra) {
        events.add("bidResult " + isWin + " " + winnerPrice + " " + loseReason);
    }

    public void callLoadSuccess() {
        events.add("loadSuccess");
    }

    public void callLoadSuccess(double ecpm) {
        events.add("loadSuccess " + ecpm);
    }

    public void callLoadFail(int code, String message) {
        events.add("loadFail " + code + " " + message);
    }

    public void callInterstitialShow() {
        events.add("show");
    }

    public void callInterstitialAdClick() {
        events.add("click");
    }

    public void callInterstitialClosed() {
        events.add("closed");
    }
}
