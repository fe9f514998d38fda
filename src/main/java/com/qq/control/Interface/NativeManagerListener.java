package com.qq.control.Interface;

import com.qq.tools.obtainconfig.configBean.LtvBean;

/**
 * Native ad events from an SDK-side INativeAd to its manager. No INativeAd implementation is in
 * the tree.
 */
public interface NativeManagerListener {

    void onAdLoad();

    void onFailed(int code, String msg);

    void onImpression(LtvBean ltvBean);

    void onAdUserLtv(LtvBean ltvBean);

    void onClick();

    void onClose();
}
