package com.qq.control.Interface;

import com.qq.tools.obtainconfig.configBean.LtvBean;

/**
 * Splash events from the SDK side (ISplashAd) to its wrapper. tag is "1" for load-and-show and
 * "-1" for load first, show later.
 */
public interface SplashManagerListener {

    void onSplashRequest(String tag);

    void onAdLoad(String tag);

    void onFailed(int code, String msg, String tag);

    void onSplashImpression(LtvBean ltvBean, String tag);

    void onAdUserLtv(LtvBean ltvBean);

    void onClick();

    void onClose();
}
