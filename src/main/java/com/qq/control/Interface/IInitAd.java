package com.qq.control.Interface;

import android.content.Context;

/**
 * Starts the ad mediation SDK with its app id (com.qq.ads.InitAdsImpl).
 */
public interface IInitAd {

    void setInitResult(InitResult initResult);

    void initAds(Context context, String appId);
}
