// Stand-in for the Baidu Mobads SDK (ad service; not rebuilt here): plain callbacks of a full-screen video ad.
package com.baidu.mobads.sdk.api;

public interface ScreenVideoAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose(float playScale);

    void onAdFailed(String msg);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void playCompletion();

    void onAdSkip(float playScale);

    void onAdLoaded();
}
