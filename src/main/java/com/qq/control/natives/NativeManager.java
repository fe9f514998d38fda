package com.qq.control.natives;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.control.Interface.NativeAdLoadListener;
import com.qq.control.Interface.NativeAdStateListener;
import com.qq.control.adsmanager.AdParams;
import com.qq.tools.AdsCallbackCenter;

/**
 * Native ads. The tree has no SDK-side native source (no INativeAd implementation), so every load
 * reports "no native ad source" to the load listener and the engine host, and every show returns
 * 3450 (no ad) and tells the state listener the same.
 */
public class NativeManager extends AdParams {
    public static final String NO_NATIVE_SOURCE = "no native ad source";
    private static NativeManager instance;
    private NativeAdLoadListener mNativeAdLoadListener;
    private NativeAdStateListener mNativeAdStateListener;

    public static NativeManager getInstance() {
        if (instance == null) {
            instance = new NativeManager();
        }
        return instance;
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        mNativeAdLoadListener = listener;
    }

    public void setNativeAdStateListener(NativeAdStateListener listener) {
        mNativeAdStateListener = listener;
    }

    public void loadNative(Activity activity, int nativeIndex) {
        loadFailed();
    }

    public void loadNativeForUnity(Activity activity, String placeName) {
        loadFailed();
    }

    public void loadNativeTemplate(Activity activity) {
        loadFailed();
    }

    public int showNative(Activity activity, String placeName, ViewGroup nativeContainer) {
        return showFailed();
    }

    public void showNativeForGame(Activity activity, String placeName) {
        showFailed();
    }

    public int showNativeTemplate(Activity activity, String placeName, ViewGroup nativeContainer, int templateId) {
        return showFailed();
    }

    public void hideNative() {
        log("hideNative: " + NO_NATIVE_SOURCE);
    }

    private void loadFailed() {
        log("原生广告加载失败: " + NO_NATIVE_SOURCE);
        AdsCallbackCenter.sendMessageComm(AdsCallbackCenter.MethodName.Callback.toString(), "NATIVE_FAILED");
        if (mNativeAdLoadListener != null) {
            mNativeAdLoadListener.onLoadFailed(NO_NATIVE_SOURCE);
        }
    }

    private int showFailed() {
        log("原生广告展示失败: " + NO_NATIVE_SOURCE);
        if (mNativeAdStateListener != null) {
            mNativeAdStateListener.onPlayFailed(NO_NATIVE_SOURCE);
        }
        return 3450;
    }
}
