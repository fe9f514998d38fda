package com.qq.control.Interface;

import android.view.ViewGroup;

/**
 * A splash ad the host creates for one placement (QQSDKAds.createSplash).
 */
public interface ISplashCreater {

    void loadSplash(SplashAdLoadListener listener);

    int showSplash(String scenes, ViewGroup splashContainer, SplashAdStateListener listener);

    boolean isReady();
}
