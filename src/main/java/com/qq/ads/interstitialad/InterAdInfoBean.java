/*
 * Mutable holder that pairs an interstitial ad object with its LtvBean and a load timestamp,
 * exposing each through getters and setters.
 */
package com.qq.ads.interstitialad;

import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.windmill.sdk.interstitial.WMInterstitialAd;

public class InterAdInfoBean {

    private LtvBean ltvBean;
    private WMInterstitialAd wMInterAd;
    /**
     * Stays 0 until setAdLoadTime is called, so 0 means no load time has been recorded.
     */
    private long adLoadTime = 0;

    public InterAdInfoBean(LtvBean ltvBean, WMInterstitialAd wMInterAd) {
        this.ltvBean = ltvBean;
        this.wMInterAd = wMInterAd;
    }

    public LtvBean getLtvBean() {
        return ltvBean;
    }

    public void setLtvBean(LtvBean ltvBean) {
        this.ltvBean = ltvBean;
    }

    public WMInterstitialAd getWMInterAd() {
        return wMInterAd;
    }

    public void setWMRewardAd(WMInterstitialAd wMInterAd) {
        this.wMInterAd = wMInterAd;
    }

    public long getAdLoadTime() {
        return adLoadTime;
    }

    public void setAdLoadTime(long adLoadTime) {
        this.adLoadTime = adLoadTime;
    }
}
