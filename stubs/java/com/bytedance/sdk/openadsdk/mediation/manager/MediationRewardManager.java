// Stand-in for the Pangle/CSJ GroMore mediation SDK (ad service; not rebuilt here): plain mediation view of one reward video, answering whether it is ready.
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class MediationRewardManager {
    private final TTRewardVideoAd ad;

    public MediationRewardManager(TTRewardVideoAd ad) {
        this.ad = ad;
    }

    public boolean isReady() {
        return ad.isReady();
    }
}
