package com.qq.tools.obtainconfig.configBean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qq.control.adsmanager.InitManager;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.savedata.Util_CommPrefers;

/**
 * The SDK config bundled with the app as assets/sdk_config.json, parsed once by
 * readConfigJsonAssets (ToolsUtil.initConfig), and the checks made before each part of it is
 * used.
 */
public class ConfigurationList {

    public static final String CONFIG_FILE = "sdk_config.json";

    /**
     * An empty config until readConfigJsonAssets succeeds, so getJsonRootBean never returns null.
     */
    private static JsonRootBean jsonRootBean = new JsonRootBean();

    public static void readConfigJsonAssets() {
        String json = ToolsUtil.getJsonStr(CONFIG_FILE, ToolsUtil.getApplication());
        if (TextUtils.isEmpty(json)) {
            Util_Loggers.LogE("读取配置异常: " + CONFIG_FILE + " 为空");
            return;
        }
        try {
            JsonRootBean bean = new Gson().fromJson(json, JsonRootBean.class);
            if (bean != null) {
                jsonRootBean = bean;
            }
            Util_Loggers.LogE("sdk config === " + jsonRootBean);
        } catch (Exception e) {
            Util_Loggers.LogE("读取配置异常: " + CONFIG_FILE, e);
        }
    }

    public static JsonRootBean getJsonRootBean() {
        return jsonRootBean;
    }

    /**
     * True when the chosen ads entry names its mediation and app id; its ad unit ids are then
     * stored for the ad managers (Util_CommPrefers.getAdRewardId() and the others; splash, banner
     * and native under the keys InitManager reads).
     */
    public static boolean checkAds(AdsList adsList) {
        if (adsList == null || TextUtils.isEmpty(adsList.getType()) || TextUtils.isEmpty(adsList.getAppId())) {
            return false;
        }
        Util_CommPrefers.saveAdIds(adsList.getAppId(), adsList.getInterstitialId(), adsList.getInterstitialId1(),
                adsList.getRewardId(), adsList.getRewardId1(), adsList.getRewardId2(), adsList.getRewardId3());
        Util_CommPrefers.putString(InitManager.AD_SPLASH_ID, adsList.getSplashId());
        Util_CommPrefers.putString(InitManager.AD_BANNER_ID, adsList.getBannerId());
        Util_CommPrefers.putString(InitManager.AD_NATIVE_ID, adsList.getNativeId());
        return true;
    }

    /**
     * True when the attribution section has a list (the caller handles an empty one).
     */
    public static boolean checkAttribution(Attribution attribution) {
        return attribution != null && attribution.getList() != null;
    }

    /**
     * True when the analytics section names its app id and URL.
     */
    public static boolean checkEventTracking(Thinking thinking) {
        return thinking != null && thinking.getAppName() != null
                && !TextUtils.isEmpty(thinking.getAppId()) && !TextUtils.isEmpty(thinking.getUrl());
    }
}
