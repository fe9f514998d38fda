/*
 * Routes the app's ad calls for splash, banner, interstitial, reward video and native ads to the
 * single AdsManager instance, and holds one flag that gates most of them. Gated methods check
 * isInitAds first; when it is false they only log an error and return 0, false or nothing, so
 * AdsManager is never reached. The flag changes only through setInitAds, so true must be set
 * before any gated call does work, and init does not set it. Setters, listeners, click counters,
 * eCPM getters and the create* wrapper factories forward without the check. The two AB helpers
 * read a group from ABTest and record the caller's default when none is set.
 */
package com.qq.control;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.control.Interface.AdImpressionListener;
import com.qq.control.Interface.BannerAdStateListener;
import com.qq.control.Interface.INativeBanner;
import com.qq.control.Interface.INativeCreater;
import com.qq.control.Interface.ISplashCreater;
import com.qq.control.Interface.InitAdsResult;
import com.qq.control.Interface.InterAdLoadListener;
import com.qq.control.Interface.InterAdStateListener;
import com.qq.control.Interface.NativeAdLoadListener;
import com.qq.control.Interface.NativeAdStateListener;
import com.qq.control.Interface.RewardAdLoadListener;
import com.qq.control.Interface.RewardVideoStateListener;
import com.qq.control.Interface.SplashAdListener;
import com.qq.control.Interface.SplashAdLoadListener;
import com.qq.control.Interface.SplashAdStateListener;
import com.qq.control.adsmanager.AdsManager;
import com.qq.control.banner.BannerWrapper;
import com.qq.control.config.ABTest;
import com.qq.control.natives.NativeWrapper;
import com.qq.control.splash.SplashWrapper;
import com.qq.tools.Util_Loggers;
import com.qq.tools.constant.CommonConstants;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;

import java.util.Map;

/**
 * Keeps no ad state of its own beyond the gate flag; all loading, showing and counting lives in
 * AdsManager, reached through AdsManager.instance() on every call.
 */
public class QQSDKAds {
    /**
     * Public string constant exposed as is; nothing in this class reads it.
     */
    public static final String adsVer = "5";

    /**
     * Created lazily by instance() on first use and then kept in a static field, so every caller
     * shares one gate flag.
     */
    private static QQSDKAds QQSDKAdsInstance;
    /**
     * Starts false, so every gated method is a logged no-op until setInitAds(true) is called.
     */
    private boolean isInitAds = false;//是否初始化广告

    /**
     * The only way the gate flag changes; passing false later makes the gated methods stop
     * reaching AdsManager again.
     */
    public void setInitAds(boolean initAds) {
        isInitAds = initAds;
    }

    public boolean getInitAds() {
        return isInitAds;
    }

    /**
     * Check-then-create: the first call builds the object and later calls return the same one.
     */
    public static QQSDKAds instance() {
        if (QQSDKAdsInstance == null) {
            QQSDKAdsInstance = new QQSDKAds();
        }
        return QQSDKAdsInstance;
    }

    /**
     * Same as the two-argument init with a null InitAdsResult, so no result callback is passed on.
     */
    protected void init(Context context) {
        init(context, null);
    }

    /**
     * Only hands the context and callback to AdsManager.init; the gate flag is left unchanged
     * here, so it must still be set separately.
     */
    protected void init(Context context, InitAdsResult initAdsResult) {
        AdsManager.instance().init(context, initAdsResult);
    }

    public void setGDTChannel(int ch) {
        AdsManager.instance().setGDTChannel(ch);
    }

    protected void setAdsDefaultLoaded(Map<String, Object> map) {
        AdsManager.instance().setAdsDefaultLoaded(map);
    }

    public void setAdImpressionListener(AdImpressionListener adImpressionListener) {
        AdsManager.instance().setAdImpressionListener(adImpressionListener);
    }

    /**
     * Loads a splash ad with no load listener; without the flag it only logs.
     */
    public void loadSplash(Activity mainActivity) {
        if (isInitAds) {
            AdsManager.instance().loadSplash(mainActivity, null);
        } else {
            Util_Loggers.LogE("loadSplash adsEnable  = " + false);
        }
    }

    public void loadSplash(Activity mainActivity, SplashAdLoadListener splashAdLoadListener_) {
        if (isInitAds) {
            AdsManager.instance().loadSplash(mainActivity, splashAdLoadListener_);
        } else {
            Util_Loggers.LogE("loadSplash adsEnable  = " + false);
        }
    }

    /**
     * Returns whatever AdsManager.ShowSplash returns; 0 is returned when the flag is false, so
     * callers cannot tell a blocked call from an AdsManager result of 0 by the number alone.
     */
    public int showSplash(final Activity mainActivity, final String placementId, final ViewGroup splashRoot, SplashAdStateListener splashAdStateListener_) {
        if (isInitAds) {
            return AdsManager.instance().ShowSplash(mainActivity, placementId, splashRoot, splashAdStateListener_);
        } else {
            Util_Loggers.LogE("showSplash adsEnable  = " + false);
            return 0;
        }
    }

    /**
     * Checks the flag and then calls the four-argument showSplash, which checks it again, passing
     * null for both the root view and the state listener.
     */
    public int showSplash(final Activity mainActivity, final String placementId) {
        if (isInitAds) {
            return showSplash(mainActivity, placementId, null, null);
        } else {
            Util_Loggers.LogE("showSplash adsEnable  = " + false);
            return 0;
        }
    }

    public void setSpShowInterval(int intervalTime) {
        AdsManager.instance().setSpShowInterval(intervalTime);
    }

    public void setSpLoadInterval(int intervalTime) {
        AdsManager.instance().setSpLoadInterval(intervalTime);
    }

    /**
     * Combined load-then-show; showLoadTime is passed through unchanged to AdsManager.
     */
    public void loadAndShowSplash(Activity mainActivity, String placementId, final int showLoadTime) {
        if (isInitAds) {
            AdsManager.instance().loadAndShowSplash(mainActivity, placementId, showLoadTime);
        } else {
            Util_Loggers.LogE("loadAndShowSplash adsEnable  = " + false);
        }
    }

    /**
     * Variant that also takes a root view and a SplashAdListener for the combined load-and-show.
     */
    public void loadAndShowSplash(Activity mainActivity, String placementId, ViewGroup splashRoot, final int showLoadTime, SplashAdListener splashAdListener_) {
        if (isInitAds) {
            AdsManager.instance().loadAndShowSplash(mainActivity, placementId, splashRoot, showLoadTime, splashAdListener_);
        } else {
            Util_Loggers.LogE("loadAndShowSplash adsEnable  = " + false);
        }
    }

    public void setAdPriceRange(final String value) {
        AdsManager.instance().setAdPriceRange(value);
    }

    /**
     * Shows a banner in the given container with no state listener and an empty string as the last
     * argument to AdsManager.showBanner.
     */
    public void showBanner(Activity mainActivity, final ViewGroup splashRoot, final String managerName) {
        if (isInitAds) {
            AdsManager.instance().showBanner(mainActivity, splashRoot, null, managerName, "");
        } else {
            Util_Loggers.LogE("showBanner adsEnable  = " + false);
        }
    }

    /**
     * Builds a BannerWrapper directly without checking the flag, so it can be created before ads
     * are enabled.
     */
    public INativeBanner createBanner(String managerName) {
        return new BannerWrapper(managerName);
    }

    /**
     * Same as the three-argument container variant but forwards the caller's
     * BannerAdStateListener.
     */
    public void showBanner(Activity mainActivity, final ViewGroup splashRoot, BannerAdStateListener adStateListener, final String managerName) {
        if (isInitAds) {
            AdsManager.instance().showBanner(mainActivity, splashRoot, adStateListener, managerName, "");
        } else {
            Util_Loggers.LogE("showBanner adsEnable  = " + false);
        }
    }

    /**
     * Full container variant; the others above fill the listener and last string with null and "".
     */
    public void showBanner(Activity mainActivity, final ViewGroup splashRoot, BannerAdStateListener adStateListener, final String managerName, final String statParam) {
        if (isInitAds) {
            AdsManager.instance().showBanner(mainActivity, splashRoot, adStateListener, managerName, statParam);
        } else {
            Util_Loggers.LogE("showBanner adsEnable  = " + false);
        }
    }

    /**
     * Forwards to the four-argument boolean variant with a null managerName and an empty
     * statParam, so the flag is checked there.
     */
    public void showBanner(Activity mainActivity, final boolean gravity) {
        showBanner(mainActivity, gravity, null, "");
    }

    /**
     * Boolean-gravity variant that calls a different AdsManager.showBanner overload from the
     * container variants; its log text differs from theirs.
     */
    public void showBanner(Activity mainActivity, final boolean gravity, String managerName, String statParam) {
        if (isInitAds) {
            AdsManager.instance().showBanner(mainActivity, gravity, managerName, statParam);
        } else {
            Util_Loggers.LogE("unity使用showBanner adsEnable  = " + false);
        }
    }

    /**
     * Boolean-gravity variant without statParam; it calls a separate three-argument AdsManager
     * overload rather than passing "".
     */
    public void showBanner(Activity mainActivity, final boolean gravity, String managerName) {
        if (isInitAds) {
            AdsManager.instance().showBanner(mainActivity, gravity, managerName);
        } else {
            Util_Loggers.LogE("unity使用showBanner adsEnable  = " + false);
        }
    }

    /**
     * Gated like the show calls, so a banner cannot be hidden through this method while the flag
     * is false.
     */
    public void hideBanner() {
        if (isInitAds) {
            AdsManager.instance().hideBanner();
        } else {
            Util_Loggers.LogE("hideBanner adsEnable  = " + false);
        }
    }

    /**
     * Loads an interstitial with a null listener; use loadInterstitial with a listener or
     * setInterAdLoadListener to get load callbacks.
     */
    public void loadInterstitial(Activity mainActivity) {
        if (isInitAds) {
            AdsManager.instance().loadInterstitial(mainActivity, null);
        } else {
            Util_Loggers.LogE("loadInterstitial adsEnable  = " + false);
        }
    }

    /**
     * Ungated: the listener is handed to AdsManager even before the flag is set.
     */
    public void setInterAdLoadListener(InterAdLoadListener rewardAdLoadListener) {
        AdsManager.instance().setInterAdLoadListener(rewardAdLoadListener);
    }

    public void loadInterstitial(Activity mainActivity, InterAdLoadListener adLoadListener) {
        if (isInitAds) {
            AdsManager.instance().loadInterstitial(mainActivity, adLoadListener);
        } else {
            Util_Loggers.LogE("loadInterstitial adsEnable  = " + false);
        }
    }

    /**
     * Returns AdsManager's int result for showing an interstitial under managerName, or 0 when the
     * flag is false.
     */
    public int showInterstitial(Activity mainActivity, String managerName) {
        if (isInitAds) {
            return AdsManager.instance().showInterstitial(mainActivity, managerName, null);
        } else {
            Util_Loggers.LogE("showInterstitial adsEnable  = " + false);
            return 0;
        }
    }

    /**
     * Same as above but forwards the caller's InterAdStateListener instead of null.
     */
    public int showInterstitial(Activity mainActivity, String managerName, InterAdStateListener adStateListener) {
        if (isInitAds) {
            return AdsManager.instance().showInterstitial(mainActivity, managerName, adStateListener);
        } else {
            Util_Loggers.LogE("showInterstitial adsEnable  = " + false);
            return 0;
        }
    }

    /**
     * Loads a reward video with a null load listener; without the flag it only logs.
     */
    public void loadRewardVideo(Activity mainActivity) {
        if (isInitAds) {
            AdsManager.instance().loadRewardVideo(mainActivity, null);
        } else {
            Util_Loggers.LogE("loadRewardVideo adsEnable  = " + false);
        }
    }

    /**
     * Loads a reward video and forwards the caller's RewardAdLoadListener.
     */
    public void loadRewardVideo(Activity mainActivity, RewardAdLoadListener adLoadListener) {
        if (isInitAds) {
            AdsManager.instance().loadRewardVideo(mainActivity, adLoadListener);
        } else {
            Util_Loggers.LogE("loadRewardVideo adsEnable  = " + false);
        }
    }

    /**
     * Ungated: the reward load listener is handed to AdsManager whether or not the flag is set.
     */
    public void setRewardAdLoadListener(RewardAdLoadListener rewardAdLoadListener) {
        AdsManager.instance().setRewardAdLoadListener(rewardAdLoadListener);
    }

    /**
     * Shows a reward video with a null state listener and returns AdsManager's int, or 0 when
     * gated.
     */
    public int showRewardVideo(Activity mainActivity, String managerName) {
        if (isInitAds) {
            return AdsManager.instance().showRewardVideo(mainActivity, managerName, null);
        } else {
            Util_Loggers.LogE("showRewardVideo adsEnable  = " + false);
            return 0;
        }
    }

    /**
     * Tip controls are not gated and go straight to AdsManager.
     */
    public void hideRewardPicTip() {
        AdsManager.instance().hideRewardPicTip();
    }

    public void hideRewardTextTip() {
        AdsManager.instance().hideRewardTextTip();
    }

    /**
     * Passes the caller's TextView to AdsManager for the reward text tip; no flag check.
     */
    public void setRewardTextTipStyle(final android.widget.TextView rewardTexttip) {
        AdsManager.instance().setRewardTextTipStyle(rewardTexttip);
    }

    /**
     * Ungated counter read straight from AdsManager.
     */
    public int getAdTouchClickCount() {
        return AdsManager.instance().getAdTouchClickCount();
    }

    /**
     * Despite its name, this returns AdsManager.getAdRealClickCount, not a sum with the touch
     * count above.
     */
    public int getAdTotalClickCount() {
        return AdsManager.instance().getAdRealClickCount();
    }

    /**
     * Returns AdsManager.getInterAdRealClickCount, ungated.
     */
    public int getInterAdTotalClickCount() {
        return AdsManager.instance().getInterAdRealClickCount();
    }

    /**
     * Reports false when the flag is off, so a caller cannot tell "not loaded" from "ads not
     * enabled" by the result alone.
     */
    public boolean getInterLoadStates() {
        if (isInitAds) {
            return AdsManager.instance().getInterLoadStates();
        } else {
            Util_Loggers.LogE("getInterLoadStates adsEnable  = " + false);
            return false;
        }
    }

    /**
     * Reward video counterpart of getInterLoadStates, with the same false result when gated.
     */
    public boolean getRvLoadStates() {
        if (isInitAds) {
            return AdsManager.instance().getRvLoadStates();
        } else {
            Util_Loggers.LogE("getRvLoadStates adsEnable  = " + false);
            return false;
        }
    }

    /**
     * Ungated: registers the reward video state listener with AdsManager at any time.
     */
    public void setRewardStateListener(RewardVideoStateListener rewardVideoStateListener) {
        AdsManager.instance().setRewardStateListener(rewardVideoStateListener);
    }

    /**
     * Shows a reward video with the caller's listener; returns 0 when gated.
     */
    public int showRewardVideo(Activity mainActivity, String managerName, RewardVideoStateListener rewardVideoStateListener) {
        if (isInitAds) {
            return AdsManager.instance().showRewardVideo(mainActivity, managerName, rewardVideoStateListener);
        } else {
            Util_Loggers.LogE("showRewardVideo adsEnable  = " + false);
            return 0;
        }
    }

    /**
     * Ungated; returns AdsManager's string as is.
     */
    public String getRvMaxEcpm() {
        return AdsManager.instance().getRvMaxEcpm();
    }

    /**
     * Forwards status and content unchanged to AdsManager.setRvToast; no flag check.
     */
    public void setRvToast(int status, String content) {
        AdsManager.instance().setRvToast(status, content);
    }

    public String getInMaxEcpm() {
        return AdsManager.instance().getInMaxEcpm();
    }

    /**
     * Gated, unlike the loop-count and KsAd setters, so a filter set before the flag is true is
     * dropped with only a log line.
     */
    public void setInterFilterNetwork(String platformCode) {
        if (isInitAds) {
            AdsManager.instance().setInterPlatformCode(platformCode);
        } else {
            Util_Loggers.LogE("setFilterNetwork 插屏请先初始化广告");
        }
    }

    /**
     * Forwards the boolean to AdsManager.setKsAdDisable without a flag check.
     */
    public void setFilterKsAd(boolean b) {
        AdsManager.instance().setKsAdDisable(b);
    }

    /**
     * Ungated; count is passed to AdsManager unchanged, with no range check here.
     */
    public void setInterLoopCount(int count) {
        AdsManager.instance().setInterLoopCount(count);
    }

    public void setRewardLoopCount(int count) {
        AdsManager.instance().setRewardLoopCount(count);
    }

    /**
     * Reward counterpart of setInterFilterNetwork, also dropped with a log while the flag is
     * false.
     */
    public void setRewardFilterNetwork(String platformCode) {
        if (isInitAds) {
            AdsManager.instance().setRewardPlatformCode(platformCode);
        } else {
            Util_Loggers.LogE("setFilterNetwork 激励请先初始化广告");
        }
    }

    /**
     * Builds a NativeWrapper for the placement without checking the flag.
     */
    public INativeCreater createNative(final Activity mainActivity, final String placementId) {
        return new NativeWrapper(mainActivity, placementId);
    }

    /**
     * num is forwarded unchanged to AdsManager.loadNative; this class does not check its range.
     */
    public void loadNative(Activity mainActivity, int num, NativeAdLoadListener rewardAdLoadListener) {
        if (isInitAds) {
            AdsManager.instance().loadNative(mainActivity, num, rewardAdLoadListener);
        } else {
            Util_Loggers.LogE("loadNative 原生广告请先初始化...");
        }
    }

    /**
     * Gated load of a native ad by managerName, logging only when the flag is false.
     */
    public void loadNativeForGame(Activity mainActivity, String managerName) {
        if (isInitAds) {
            AdsManager.instance().loadNativeForGame(mainActivity, managerName);
        } else {
            Util_Loggers.LogE("loadMaxNative 原生广告请先初始化...");
        }
    }

    /**
     * Shows the native ad loaded by loadNativeForGame for the same managerName; gated.
     */
    public void showNativeForGame(Activity mainActivity, String managerName) {
        if (isInitAds) {
            AdsManager.instance().showNativeForGame(mainActivity, managerName);
        } else {
            Util_Loggers.LogE("showNativeForUnity adsEnable  = " + false);
        }
    }

    /**
     * Shows a native ad into the given container and returns AdsManager's int, or 0 when gated.
     */
    public int showNative(Activity mainActivity, String managerName, ViewGroup container, NativeAdStateListener rewardVideoStateListener) {
        if (isInitAds) {
            return AdsManager.instance().showNative(mainActivity, managerName, container, rewardVideoStateListener);
        } else {
            Util_Loggers.LogE("showNative adsEnable  = " + false);
            return 0;
        }
    }

    /**
     * Same as the listener overload with a null NativeAdLoadListener.
     */
    public void loadNativeTemplate(Activity mainActivity) {
        if (isInitAds) {
            AdsManager.instance().loadNativeTemplate(mainActivity, null);
        } else {
            Util_Loggers.LogE("loadNativeTemplate 原生广告请先初始化...");
        }
    }

    /**
     * Gated template load that forwards the caller's NativeAdLoadListener.
     */
    public void loadNativeTemplate(Activity mainActivity, NativeAdLoadListener rewardAdLoadListener) {
        if (isInitAds) {
            AdsManager.instance().loadNativeTemplate(mainActivity, rewardAdLoadListener);
        } else {
            Util_Loggers.LogE("loadNativeTemplate 原生广告请先初始化...");
        }
    }

    /**
     * orientation is passed through unchanged; returns 0 when gated.
     */
    public int showNativeTemplate(Activity mainActivity, String managerName, ViewGroup container, int orientation, NativeAdStateListener rewardVideoStateListener) {
        if (isInitAds) {
            return AdsManager.instance().showNativeTemplate(mainActivity, managerName, container, orientation, rewardVideoStateListener);
        } else {
            Util_Loggers.LogE("showNativeTemplate adsEnable  = " + false);
            return 0;
        }
    }

    /**
     * Passes a null container and null listener, leaving placement of the view to AdsManager.
     */
    public int showNativeTemplate(Activity mainActivity, String managerName, int orientation) {
        if (isInitAds) {
            return AdsManager.instance().showNativeTemplate(mainActivity, managerName, null, orientation, null);
        } else {
            Util_Loggers.LogE("showNativeTemplate adsEnable  = " + false);
            return 0;
        }
    }

    /**
     * Ungated, unlike hideBanner, so it reaches AdsManager even when the flag is false.
     */
    public void hideNative() {
        AdsManager.instance().hideNative();
    }

    /**
     * Returns false while the flag is off, whatever AdsManager holds.
     */
    public boolean getSplashLoadStates() {
        if (isInitAds) {
            return AdsManager.instance().getSplashLoadStates();
        } else {
            Util_Loggers.LogE("getSplashLoadStates adsEnable  = " + false);
            return false;
        }
    }

    /**
     * Builds a SplashWrapper directly; canClick is handed to its constructor and the flag is not
     * checked.
     */
    public ISplashCreater createSplash(final Activity mainActivity, final String placementId, boolean canClick) {
        return new SplashWrapper(mainActivity, placementId, canClick);
    }

    /**
     * If ABTest reports noset for name, stores abNums via changeAbResult and returns it; otherwise
     * returns the stored group and ignores abNums. For example, a first call with default A on an
     * unset name returns A, and if ABTest then reports A, a later call with default B still
     * returns A.
     */
    public CommonConstants.ABNums getAdsAB(String name, CommonConstants.ABNums abNums) {
        CommonConstants.ABNums currentGroup = ABTest.instance().getAB(name);
        if (currentGroup == CommonConstants.ABNums.noset) {
            ABTest.instance().changeAbResult(name, abNums);
            return abNums;
        } else {
            return currentGroup;
        }
    }

    /**
     * Width and height go unchanged to AdsManager, with no check here.
     */
    public void setSplashContainerSize(int width, int height) {
        AdsManager.instance().setSplashContainerSize(width, height);
    }

    /**
     * 获取广告激励result的transId
     *
     * @return transId
     */
    public String getTransIdInfo() {
        return AdsManager.instance().getTransIdInfo();
    }

    /**
     * Interstitial counterpart of getTransIdInfo, read from AdsManager without a flag check.
     */
    public String getInterTransIdInfo() {
        return AdsManager.instance().getInterTransIdInfo();
    }


    /**
     * Same rule as getAdsAB, except the AB name comes from the ads section of the config root, so
     * the config must be loaded before this call.
     */
    public CommonConstants.ABNums getSDKAB(CommonConstants.ABNums abNums) {
        String abName = ConfigurationList.getJsonRootBean().getAds().getAbName();
        CommonConstants.ABNums currentGroup = ABTest.instance().getAB(abName);
        if (currentGroup == CommonConstants.ABNums.noset) {
            ABTest.instance().changeAbResult(abName, abNums);
            return abNums;
        } else {
            return currentGroup;
        }
    }
}
