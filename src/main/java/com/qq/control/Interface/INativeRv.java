/*
 * Reward-video counterpart of INativeInter. A load takes an auto flag, placement and timeout; the
 * caller checks isCompleteAdLoad or status, then calls showRewardVideo, which returns an int. It
 * adds a touch-click count and toast, picture and text tip hooks.
 */
package com.qq.control.Interface;

import android.app.Activity;

import com.qq.tools.obtainconfig.configBean.LtvBean;

import java.util.List;

public interface INativeRv {

    void setAdsGroup(int level);

    /**
     * mRewardAdAutoLoaded carries the auto-load flag; the other overload differs only by dropping
     * the listener.
     */
    void loadRewardVideo(Activity activity, boolean mRewardAdAutoLoaded, String placement, int timeout,final RewardAdLoadListener loadListener);

    void loadRewardVideo(Activity activity, boolean mRewardAdAutoLoaded, String placement, int timeout);

    int showRewardVideo(Activity activity, String placement);

    int showRewardVideo(Activity activity, String placement, RewardVideoStateListener loadListener);

    boolean isCompleteAdLoad ();

    int status();

    int group();

    String getFlag();

    void setFlag(String flag);

    double ecpm();

    String countryCode();

    double getAdRvMinECpm();

    void setRewardPlatformCode(String group);

    double getMaxAdECpm();

    /**
     * internal ads
     */
    void clearRv();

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
    void setRewardAdLoadListener(RewardAdLoadListener loadListener);

    /**
     * Takes an int showType and a String percent, the same int-plus-String shape as
     * IAd.setRvToast.
     */
    void setRvToast(int showType,String mToastDisplayPercent);

    /**
     * 加载成功，在广告区域，添加一张图片
     */
    void addRewardPicTip();

    /**
     * 加载成功，在广告区域，添加一段文字
     */
    void addRewardTextTip();

    int getAdTouchClickCount();
}
