package com.qq.control.Interface;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * One banner of the ad SDK (com.qq.ads.bannerad.BannerImpl).
 */
public interface IBannerAd {

    void setBannerListener(BannerAdListener bannerListener);

    void loadBanner(Activity activity, String bannerId, ViewGroup adContainerView, String counts, String colorString);

    void hideBanner();
}
