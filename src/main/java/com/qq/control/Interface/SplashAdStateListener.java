package com.qq.control.Interface;

/**
 * Show state of a splash ad. onOpen receives the ad info as JSON.
 */
public interface SplashAdStateListener {

    void onOpen(String adInfo);

    void onPlayFailed(String msg);

    void onClose();

    void onClick();
}
