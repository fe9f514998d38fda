package com.qq.control.Interface;

/**
 * Load and show callbacks of a splash ad that is loaded and shown in one call.
 */
public interface SplashAdListener extends SplashAdLoadListener, SplashAdStateListener {
}
