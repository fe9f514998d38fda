package com.qq.control.Interface;

/**
 * Load and show state of a banner. onOpen receives the ad info as JSON.
 */
public interface BannerAdStateListener {

    void onLoaded();

    void onLoadFailed(String msg);

    void onOpen(String adInfo);

    void onClick();

    void onClose();
}
