package com.qq.control.Interface;

/**
 * Result of the ad SDK start (QQSDKInit.initAds, InitManager).
 */
public interface InitAdsResult {

    void initAdResult(boolean isSuccess);
}
