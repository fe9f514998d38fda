/*
 * Declares the app-facing ad API for splash, interstitial, native, rewarded video and banner ads.
 * After init, most formats follow the same shape: a load call reports through a load listener, a
 * get…LoadStates check, and a show call that takes an Activity, a placement string and a state
 * listener and returns an int. Interval setters, click counters, ECPM getters and listener setters
 * sit alongside the format calls.
 */
package com.qq.control.Interface;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

public interface IAd {

    /**
     * init takes a Context, not an Activity, and reports through InitAdsResult; the load and show
     * calls below need an Activity instead.
     */
    void init(Context context, InitAdsResult apiAdsView);

    void loadSplash(Activity activity, SplashAdLoadListener listener);

    void loadAndShowSplash(Activity activity, String str, ViewGroup viewGroup, int i, SplashAdListener listener);

    /**
     * This overload loads and shows in one call with no container or listener, so lodingTime is
     * the only timing input; its unit is not stated here.
     */
    void loadAndShowSplash(Activity activity, String str, int lodingTime);

    /**
     * Like showInterstitial, showNative and showRewardVideo, this returns an int as well as
     * calling the listener; the implementation decides what each value means.
     */
    int ShowSplash(Activity activity, String str, ViewGroup richContainer, SplashAdStateListener listener);

    boolean getSplashLoadStates();

    void loadInterstitial(Activity activity,String placement,InterAdLoadListener listener);

    /**
     * This is the overload without a placement. Load results come back through
     * InterAdLoadListener, while show results use the separate InterAdStateListener.
     */
    void loadInterstitial(Activity activity, InterAdLoadListener listener);

    int showInterstitial(Activity activity, String str, InterAdStateListener listener);

    boolean getInterLoadStates();

    int getInterAdRealClickCount();

    void loadNative(Activity activity, int adLayoutResID, NativeAdLoadListener listener);

    int showNative(Activity activity, String str, ViewGroup viewGroup, NativeAdStateListener listener);

    void loadRewardVideo(Activity activity, String placement, final RewardAdLoadListener listener);

    void loadRewardVideo(Activity activity,  final RewardAdLoadListener listener);

    int showRewardVideo(Activity activity, String str, RewardVideoStateListener listener);

    boolean getRvLoadStates();

    /**
     * The banner overloads differ in placement: here an explicit bannerContainer with a state
     * listener, below only an isTop flag and no listener.
     */
    void showBanner(Activity activity, ViewGroup bannerContainer, BannerAdStateListener listener, String placement, String adGroup);

    void showBanner(Activity activity, boolean isTop, String placement, String AdGroup);

    void showBanner(Activity activity, boolean isTop, String adGroup);

    void hideBanner();

    INativeBanner createBanner(String gravity);

    void setRewardStateListener(RewardVideoStateListener listener);

    /**
     * 设置广告位加载间隔
     *
     * @param spLoadInterval
     */
    void setSpLoadInterval(int spLoadInterval);

    /**
     * 设置广告位显示间隔
     *
     * @param spShowInterval
     */
    void setSpShowInterval(int spShowInterval);

    /**
     * 获取广告连续点击次数
     *
     * @return
     */
    int getAdRealClickCount();

    /**
     * 获取广告点击次数
     *
     * @return
     */
    int getAdTouchClickCount();

    /**
     * 获取竟价Max的价格
     *
     * @return
     */
    String getInMaxEcpm();

    /**
     * 获取竟价Max的价格
     *
     * @return
     */
    String getRvMaxEcpm();

    /**
     * Native模板广告
     *
     * @param activity
     * @param listener
     */
    void loadNativeTemplate(Activity activity, NativeAdLoadListener listener);

    /**
     * 显示Native模板广告
     *
     * @param activity
     * @param str
     * @param viewGroup
     */
    int showNativeTemplate(Activity activity, String str, ViewGroup viewGroup, int adLayoutResID, NativeAdStateListener listener);

    void hideNative();

    /**
     * 设置插屏广告请求回调
     */
    void setInterAdLoadListener(InterAdLoadListener listener);

    /**
     * 设置激励视频广告请求回调
     */
    void setRewardAdLoadListener(RewardAdLoadListener listener);

    /**
     * 设置资源错误显示提示
     */
    void setRvToast(final int type,String toast);

    /**
     * 尽维广告单独初始化参数
     *
     * @param mChannel
     */
    void setGDTChannel(int mChannel);

    void setSplashContainerSize(int width, int height);

    void setAdImpressionListener(AdImpressionListener listener);

    /**
     * The game variants take only a placement and no listener, so no result reaches the caller
     * through this interface.
     */
    void loadNativeForGame(Activity activity,String placement);

    void showNativeForGame(Activity activity,String placement);

    /**
     * 是否给广告加自然量
     * @param adsDefault
     */
    void setAdsDefaultLoaded(Map<String, Object> adsDefault);
}
