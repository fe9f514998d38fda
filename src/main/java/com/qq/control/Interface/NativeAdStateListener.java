package com.qq.control.Interface;

/**
 * Show state of a native ad. onOpen receives the ad info as JSON.
 */
public interface NativeAdStateListener {

    void onOpen(String adInfo);

    void onPlayFailed(String msg);

    void onClose();

    void onClick();
}
