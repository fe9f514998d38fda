package com.qq.control.Interface;

/**
 * Load result of a splash ad.
 */
public interface SplashAdLoadListener {

    void onLoaded();

    void onLoadFailed(String msg);
}
