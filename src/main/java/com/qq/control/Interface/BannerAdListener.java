package com.qq.control.Interface;

import com.qq.tools.obtainconfig.configBean.LtvBean;

/**
 * Banner events from the SDK side (IBannerAd) to its wrapper.
 */
public interface BannerAdListener {

    void onLoaded();

    void onFailed(String msg);

    void onError(String code, String msg);

    void onImpression(LtvBean ltvBean);

    void onAdUserLtv(LtvBean ltvBean);

    void onClick();

    void onClose();
}
