package com.qq.control.Interface;

import android.app.Activity;

/**
 * Common interstitial contract. The load and show methods marked 不调用 are not for callers. The
 * value passed to setAdAutoLoaded is read back by ismAdAutoLoaded.
 */
public interface IInterCommon {

    void init();

    /**
     * 不调用
     * @param context
     * @param interAdAutoLoaded
     * @param placement
     * @param adLoadListener
     */
    void loadInterstitial(Activity context, boolean interAdAutoLoaded, String placement, InterAdLoadListener adLoadListener);

    /**
     * 不调用
     * @param context
     * @param placement
     * @param loadListener
     * @return
     */
    int showInterstitial(Activity context, String placement, InterAdStateListener loadListener);

    /**
     * facebook 不调用
     * @param eCPM
     */
    void setInterPlatformCode(String eCPM);

    double getAdInterMaxECpm();

    int getAdRealClickCount();

    /**
     * --------加载状态设置接口------
     */
    void setInterAdLoadListener(InterAdLoadListener loadListener);

    boolean isInterLoadStates();

    /**
     * ---------加载预载入接口----------
     */

    void setAdAutoLoaded(boolean adAutoLoaded);

    /**
     * 不调用，内部使用
     * @return
     */
    boolean ismAdAutoLoaded();
}
