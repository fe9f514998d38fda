package com.qq.control.Interface;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * One splash placement of the ad SDK (com.qq.ads.splashad.SplashImpl).
 */
public interface ISplashAd {

    void setSplashManagerListener(SplashManagerListener splashManagerListener);

    void init(String splashId, boolean isAutoLoaded);

    void loadAdAndShow(Activity activity, ViewGroup splashContainer, String scenes);

    void loadSplash(Activity activity);

    void ShowSplash(Activity activity, ViewGroup splashContainer, String scenes);

    boolean isReady();

    double getEcpm();

    void setSplashContainerSize(int wPx, int hPx);
}
