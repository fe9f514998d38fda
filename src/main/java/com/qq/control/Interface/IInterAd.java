/*
 * Contract for one interstitial source: init with a group and flow flag, loadInter with a timeout,
 * hasInter before showInter, and events through an InterManagerListener, with ecpm, country and
 * cached LtvBean lists exposed.
 */
package com.qq.control.Interface;

import android.app.Activity;

import com.qq.tools.obtainconfig.configBean.LtvBean;

import java.util.List;

public interface IInterAd {

    void init(String group, boolean isFlowAd);

    /**
     *
     * @param activity
     * @param interWhere autoLoad,order,wall
     */
    void loadInter (Activity activity,boolean auto,String interWhere,int timeout);

    /**
     * Takes no listener and returns nothing; the only callback this interface accepts is the
     * InterManagerListener.
     */
    void showInter (Activity activity, String action);

    boolean hasInter ();

    /**
     * @return facebook,google,max ...
     */
    String getMaxAdGroup();

    LtvBean getShowMaxInterAd();

    double getMaxAdECpm();

    double getAdRvMinECpm();
    String getAdLoadId();
    /**
     *  internal
     * @param group
     */
    void setInterPlatformCode(String group);

    void setAdsGroup(int level);

    int group();

    void setFlag(String flag);


    double ecpm();
    String countryCode();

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

    void setInterManagerListener(InterManagerListener listener);

    void setIsFlowAd(boolean isFlow);
}
