package com.qq.control.Interface;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A banner the host creates for itself (QQSDKAds.createBanner).
 */
public interface INativeBanner {

    void showBanner(Activity activity, ViewGroup bannerContainer, BannerAdStateListener listener, String placement, String statParam);

    void showBanner(Activity activity, boolean isTop, String placement, String statParam);

    void hideBanner();
}
