package com.qq.control.Interface;

import android.app.Activity;

import com.qq.control.config.DkAdInfoBean;
import com.qq.tools.obtainconfig.configBean.LtvBean;

import java.util.List;

/**
 * Reward video source bound to one group by init. Unlike IInterAd, it exposes the current ad as a
 * DkAdInfoBean and adds a touch click count and a cache refresh.
 */
public interface IRvAd {

    void init(String group, boolean isReward);

    /**
     *  load ad
     * @param activity
     * @param rewardWhere autoLoad,order,wall
     */
    void loadRv (Activity activity,boolean auto,String rewardWhere,int timeout);

    /**
     *  show ad
     * @param activity
     * @param action
     */
    void showRV (Activity activity, String action);

    /**
     * if exist RV
     * @return
     */
    boolean hasRv ();

    /**
     * return current mediate AppLovin which adapter name
     * @return facebook,google,max ...
     */
    String getMaxAdGroup();

    /**
     * @return current ad bean item,
     */
    DkAdInfoBean getMaxAdBean();

    /**
     * @return current ad ecpm of country
     */
    double getMaxAdECpm();

    /**
     * @return submit ad min ecpm
     */
    double getAdRvMinECpm();

    /**
     * @return currrent ad load id
     */
    String getAdLoadId();
    /**
     *  set RV platform
     * @param group
     */
    void setRewardPlatformCode(String group);

    void setAdsGroup(int level);

    int group();


    void setFlag(String flag);

    double ecpm();

    /**
     *
     * @return current country code
     */
    String countryCode();

    /**
     * internal ads
     */
    void clearRv();

    int getAdRealClickCount();

    int getAdTouchClickCount();


    /**
     * if load ok
     * @return
     */
    boolean isOKState();

    /**
     * @return current type of load count time
     */
    double getLoadTime();

    void updateExpiredAdList();

    /**
     * cache ad infos
     * @return current Local Ad Lists
     */
    List<LtvBean> getAdInfoList();

    /**
     * 广告与选择广告回调接口
     * @param listener
     */
    void setRvManagerListener(RvManagerListener listener);

    void setRvToast(int showType,String mToastDisplayPercent);

    /**
     * 加载成功，在广告区域，添加一张图片
     */
    void addRewardPicTip();

    /**
     * 加载成功，在广告区域，添加一段文字
     */
    void addRewardTextTip();

    /**
     * This is separate from updateExpiredAdList, so refreshing the cache and dropping expired
     * entries are two distinct calls.
     */
    void updateCacheAd();
}
