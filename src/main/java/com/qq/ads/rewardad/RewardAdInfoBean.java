/*
 * Keeps a rewarded ad object together with its LtvBean and a load timestamp in one mutable holder,
 * set through the constructor and replaced through the setters.
 */
package com.qq.ads.rewardad;

import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.windmill.sdk.reward.WMRewardAd;

public class RewardAdInfoBean {

    private WMRewardAd wMRewardAd;

    private LtvBean ltvBean;

    /**
     * Stays 0 until setAdLoadTime is called, because the constructor does not set it.
     */
    private long adLoadTime = 0;

    public RewardAdInfoBean(LtvBean ltvBean, WMRewardAd wMRewardAd) {
        this.ltvBean = ltvBean;
        this.wMRewardAd = wMRewardAd;
    }

    public LtvBean getLtvBean() {
        return ltvBean;
    }

    public void setLtvBean(LtvBean ltvBean) {
        this.ltvBean = ltvBean;
    }

    public WMRewardAd getWMRewardAd() {
        return wMRewardAd;
    }

    public void setWMRewardAd(WMRewardAd wMRewardAd) {
        this.wMRewardAd = wMRewardAd;
    }

    public long getAdLoadTime() {
        return adLoadTime;
    }

    public void setAdLoadTime(long adLoadTime) {
        this.adLoadTime = adLoadTime;
    }
}
