package com.qq.control.adsmanager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.control.Interface.IInitAd;
import com.qq.control.Interface.InitAdsResult;
import com.qq.control.Interface.InitResult;
import com.qq.control.banner.SingleBannerManager;
import com.qq.control.natives.NativeManager;
import com.qq.control.splash.SplashManager;
import com.qq.tools.Util_Loggers;
import com.qq.tools.constant.AdRequestType;
import com.qq.tools.savedata.Util_CommPrefers;

/**
 * Starts the ad mediation SDK and then the ad managers. The ads entry is the one QQSDKInit.initAds
 * picked: ConfigurationList.checkAds stored its app id and unit ids just before this runs. The
 * SDK side (com.qq.ads.InitAdsImpl) is loaded by name, like the ad sources the wrappers load.
 */
public class InitManager {
    private static final String TAG = "InitManager";
    private static final String INVOKE_CLASS_NAME = "com.qq.ads.InitAdsImpl";
    /**
     * Splash, banner and native ids are read from these prefs keys; ConfigurationList.checkAds
     * stores them from the chosen ads entry. A format whose id is empty stays off.
     */
    public static final String AD_SPLASH_ID = "ad_splash_id";
    public static final String AD_BANNER_ID = "ad_banner_id";
    public static final String AD_NATIVE_ID = "ad_native_id";

    private static InitManager instance;
    private IInitAd iInitAd;

    public static InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    public void initAds(final Context context, final InitAdsResult initAdsResult) {
        String appId = Util_CommPrefers.getAdAppId();
        if (TextUtils.isEmpty(appId)) {
            Util_Loggers.LogE(TAG, "广告appId为空，不进行初始化。");
            sendResult(initAdsResult, false);
            return;
        }
        try {
            Class<?> initClass = Class.forName(INVOKE_CLASS_NAME);
            iInitAd = (IInitAd) initClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Util_Loggers.LogE(TAG, "InitAdsImpl反射异常 Exception = " + e.toString());
            sendResult(initAdsResult, false);
            return;
        }
        iInitAd.setInitResult(new InitResult() {
            @Override
            public void onNetworkInitSuccess(int networkId) {
                Util_Loggers.LogE(TAG, "广告网络初始化成功 networkId = " + networkId);
            }

            @Override
            public void initSuccess() {
                Util_Loggers.LogE(TAG, "聚合广告初始化完成");
                initAdModels(context);
                sendResult(initAdsResult, true);
            }
        });
        iInitAd.initAds(context, appId);
    }

    /**
     * Sets up the interstitial and reward managers (and splash, banner and native when their ids
     * are stored). When started from an Activity, a manager whose auto-load flag is on (the config's
     * isRvAutoLoaded / isInAutoLoaded, set through AdsManager.setAdsDefaultLoaded) loads its first
     * ad with the "onInitSuccess" scene.
     */
    private void initAdModels(Context context) {
        // The reward manager has no empty-id guard of its own, so it is set up only with an id.
        if (!TextUtils.isEmpty(Util_CommPrefers.getAdRewardId())) {
            AdsManager.instance().LoadRewardAdModel().init();
        }
        AdsManager.instance().LoadInterAdModel().init();
        SplashManager.getInstance().init(Util_CommPrefers.getString(AD_SPLASH_ID, ""));
        SingleBannerManager.getInstance().init(Util_CommPrefers.getString(AD_BANNER_ID, ""));
        NativeManager.getInstance().init(Util_CommPrefers.getString(AD_NATIVE_ID, ""));

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (AdsManager.instance().LoadRewardAdModel().ismAdAutoLoaded()) {
                AdsManager.instance().LoadRewardAdModel().loadReward(activity, false, AdRequestType.onInitSuccess, null);
            }
            if (AdsManager.instance().LoadInterAdModel().ismAdAutoLoaded()) {
                AdsManager.instance().LoadInterAdModel().loadInterstitial(activity, false, AdRequestType.onInitSuccess, null);
            }
        }
    }

    private void sendResult(InitAdsResult initAdsResult, boolean isSuccess) {
        if (initAdsResult != null) {
            initAdsResult.initAdResult(isSuccess);
        }
    }
}
