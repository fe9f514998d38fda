/*
 * Contract for an interstitial source built on native ads. It mirrors IInterAd's accessors but
 * loads and shows directly with placements, timeouts and optional listeners, without a manager
 * listener.
 */
package com.qq.control.Interface;

import android.app.Activity;

import com.qq.tools.obtainconfig.configBean.LtvBean;

import java.util.List;

public interface INativeInter {

    void setAdsGroup(int level);

    int status();

    void loadInterstitial(Activity activity, boolean auto, String placement, int timeout);

    /**
     * Same as the call above plus an InterAdLoadListener for this load; setInterAdLoadListener is
     * the other way to supply one.
     */
    void loadInterstitial(Activity activity, boolean startLoad, String placement, int timeout, InterAdLoadListener loadListener);

    /**
     * Show returns an int; the overload below also takes an InterAdStateListener.
     */
    int showInterstitial(Activity activity, String placement);

    int showInterstitial(Activity activity, String placement, InterAdStateListener loadListener);

    int group();

    String getFlag();

    void setFlag(String flag);

    double ecpm();

    String countryCode();

    double getAdRvMinECpm();

    /**
     * internal
     * @param group
     */
    void setInterPlatformCode(String group);

    double getMaxAdECpm();

    /**
     * internal ads
     */
    void clearInter();

    int getAdRealClickCount();


    boolean isOKState();

    double getLoadTime();

    void updateExpiredAdList();

    /**
     * cache ad infos
     * @return
     */
    List<LtvBean> getAdInfoList();

    /**
     * -------------加载状态监听------
     */
    void setInterAdLoadListener(InterAdLoadListener loadListener);

}
