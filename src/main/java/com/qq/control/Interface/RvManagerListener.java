package com.qq.control.Interface;

import com.qq.tools.obtainconfig.configBean.LtvBean;

/**
 * Reward video events from the SDK side (IRvAd) to its wrapper. area is the price group.
 */
public interface RvManagerListener {

    void onRewardVideoRequest(String adId, LtvBean bean, int area);

    void onRewardVideoLoaded(String adId, LtvBean bean, String from, int area);

    void onUserRewarded(String adId, LtvBean bean, String from, int area);

    void onRewardVideoInterrupt(String adId, LtvBean bean, String from, int area);

    void onRewardVideoLoadedFailed(String adId, LtvBean bean, int code, String msg, String from, int area);

    void onRewardVideoShow(String adId, LtvBean bean, String from, int area);

    void onRewardVideoPlayFailed(String adId, LtvBean bean, int code, String msg, String from, int area);

    void onRewardVideoClick(String adId, LtvBean bean, String from, int area);

    void onRewardVideoClose(String adId, LtvBean bean, String from, int area);

    void onAdUserLtv(LtvBean bean, int area);
}
