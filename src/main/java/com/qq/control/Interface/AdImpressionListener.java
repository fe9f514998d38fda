package com.qq.control.Interface;

/**
 * Receives the JSON of every ad impression's revenue data (AdsManager.sendUnityAdImpressionData).
 */
public interface AdImpressionListener {

    void onAdLtvData(String data);
}
