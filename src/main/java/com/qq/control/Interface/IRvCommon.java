package com.qq.control.Interface;

import android.app.Activity;

/**
 * Common reward video contract mirroring IInterCommon, with extra state listener, toast and tip
 * setters.
 */
public interface IRvCommon {

    void init();

    /**
     * 不调用
     * @param context
     * @param rewardAdAutoLoaded
     * @param placement
     * @param adLoadListener
     */
    void loadReward(Activity context, boolean rewardAdAutoLoaded, String placement, RewardAdLoadListener adLoadListener);

    /**
     * 不调用
     * @param context
     * @param placement
     * @param stateListener
     * @return
     */
    int showRv(Activity context, String placement, RewardVideoStateListener stateListener);

    /**
     * facebook 不调用
     * @param eCPM
     */
    void setRewardPlatformCode(String eCPM);

    double getAdRvMaxECpm();

    int getAdRealClickCount();

    int getAdTouchClickCount();

    /**
     * --------加载状态设置接口------
     */
    void setRewardAdLoadListener(RewardAdLoadListener loadListener);

    boolean isRvLoadStates();

    /**
     * ---------加载预载入接口----------
     */

    void setAdAutoLoaded(boolean adAutoLoaded);

    /**
     * 不调用，内部使用
     * @return
     */
    boolean ismAdAutoLoaded();

    /**
     * Sets a standing listener, whereas showRv takes a listener for each call.
     */
    void setRewardStateListener(RewardVideoStateListener rvListen);

    void setRvToast(final int showType,String mToastDisplayPercent);

    void addRewardPicTip();

    void addRewardTextTip();
}
