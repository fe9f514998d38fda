package com.qq.control.Interface;

/**
 * Load result of a native ad.
 */
public interface NativeAdLoadListener {

    void onLoaded();

    void onLoadFailed(String msg);
}
