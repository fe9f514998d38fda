package com.qq.control.Interface;

import android.view.ViewGroup;

/**
 * A native ad the host creates for one placement (QQSDKAds.createNative).
 */
public interface INativeCreater {

    void loadNative(NativeAdLoadListener listener);

    int showNative(ViewGroup nativeContainer, NativeAdStateListener listener);

    void hideNative();
}
