package com.qq.tools.savedata;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.tools.ToolsUtil;

/**
 * The SDK's key-value store: one SharedPreferences file of the application. The generic
 * getters/setters take the caller's own keys (AB groups, remote values, "GDPRState",
 * "tb_installTime", ...); the named ones below keep their keys here.
 */
public class Util_CommPrefers {

    private static final String PREFS_NAME = "qq_sdk_comm_prefers";

    private static final String AB_NETWORK_DATA = "AbNetworkData";
    private static final String AB_PIC_DATA = "AbPicData";
    private static final String AD_APP_ID = "ad_app_id";
    private static final String AD_INTERSTITIAL_ID = "ad_interstitial_id";
    private static final String AD_INTERSTITIAL_ID1 = "ad_interstitial_id1";
    private static final String AD_REWARD_ID = "ad_reward_id";
    private static final String AD_REWARD_ID1 = "ad_reward_id1";
    private static final String AD_REWARD_ID2 = "ad_reward_id2";
    private static final String AD_REWARD_ID3 = "ad_reward_id3";
    private static final String DISTINCT_ID = "distinct_id";
    private static final String GPS_AD_ID = "gps_ad_id";
    private static final String SUB_CHANNEL_NAME = "sub_channel_name";
    private static final String THINK_USER_ID = "think_user_id";
    private static final String USER_CITY = "user_city";
    private static final String USER_OAID = "user_oaid";
    private static final String USER_OAID_ERROR = "user_oaid_error";
    private static final String FIRST_INSTALL = "first_install";
    private static final String FIRST_INIT_ADS = "first_init_ads";

    private static SharedPreferences prefs() {
        return ToolsUtil.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---- generic ----

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static String getStringByKey(String key) {
        return getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    // ---- AB / remote config JSON ----

    /**
     * The last AB config downloaded and parsed.
     */
    public static String getAbNetworkData() {
        return getString(AB_NETWORK_DATA, "");
    }

    public static void saveAbNetworkData(String data) {
        putString(AB_NETWORK_DATA, data);
    }

    /**
     * The AB config bundled with the app (seeded on first start).
     */
    public static String getAbPicData() {
        return getString(AB_PIC_DATA, "");
    }

    public static void saveAbPicData(String data) {
        putString(AB_PIC_DATA, data);
    }

    // ---- ad unit ids of the selected ads config entry (written by ConfigurationList.checkAds) ----

    public static String getAdAppId() {
        return getString(AD_APP_ID, "");
    }

    public static String getAdInterstitialId() {
        return getString(AD_INTERSTITIAL_ID, "");
    }

    public static String getAdInterstitialId1() {
        return getString(AD_INTERSTITIAL_ID1, "");
    }

    public static String getAdRewardId() {
        return getString(AD_REWARD_ID, "");
    }

    public static String getAdRewardId1() {
        return getString(AD_REWARD_ID1, "");
    }

    public static String getAdRewardId2() {
        return getString(AD_REWARD_ID2, "");
    }

    public static String getAdRewardId3() {
        return getString(AD_REWARD_ID3, "");
    }

    public static void saveAdIds(String appId, String interstitialId, String interstitialId1, String rewardId,
                          String rewardId1, String rewardId2, String rewardId3) {
        prefs().edit()
                .putString(AD_APP_ID, appId)
                .putString(AD_INTERSTITIAL_ID, interstitialId)
                .putString(AD_INTERSTITIAL_ID1, interstitialId1)
                .putString(AD_REWARD_ID, rewardId)
                .putString(AD_REWARD_ID1, rewardId1)
                .putString(AD_REWARD_ID2, rewardId2)
                .putString(AD_REWARD_ID3, rewardId3)
                .apply();
    }

    // ---- user / device ----

    public static String getDistinctid() {
        return getString(DISTINCT_ID, "");
    }

    public static void setDistinctId(String distinctId) {
        putString(DISTINCT_ID, distinctId);
    }

    public static String getGpsAdId() {
        return getString(GPS_AD_ID, "");
    }

    public static void setGpsAdId(String gpsAdId) {
        putString(GPS_AD_ID, gpsAdId);
    }

    /**
     * The stored sub channel; the manifest's (CHANNEL_NAME "channel#sub") when none is stored.
     */
    public static String getSubChannelName() {
        return getString(SUB_CHANNEL_NAME, ToolsUtil.getSubChannelName());
    }

    public static String getThinkUserId() {
        return getString(THINK_USER_ID, "");
    }

    public static void setThinkUserId(String userId) {
        putString(THINK_USER_ID, userId);
    }

    public static String getUserCity() {
        return getString(USER_CITY, "");
    }

    public static String getUserOaId() {
        return getString(USER_OAID, "");
    }

    public static void setUserOaId(String oaId) {
        putString(USER_OAID, oaId);
    }

    /**
     * The reason the last OAID fetch failed.
     */
    public static void setUserOaIdError(String error) {
        putString(USER_OAID_ERROR, error);
    }

    public static String getUserProperty(String key) {
        return getString(key, "");
    }

    public static void saveUserProperty(String key, String value) {
        putString(key, value);
    }

    // ---- first start ----

    /**
     * True until saveFirstInstall is called.
     */
    public static boolean getFirstInstall() {
        return getBoolean(FIRST_INSTALL, true);
    }

    public static void saveFirstInstall() {
        putBoolean(FIRST_INSTALL, false);
    }

    public static long getFirstInstallDate(String key) {
        return getLong(key, 0);
    }

    public static void setFirstInstallDate(String key, long time) {
        prefs().edit().putLong(key, time).apply();
    }

    public static void saveFirstInitAds(boolean firstInitAds) {
        putBoolean(FIRST_INIT_ADS, firstInitAds);
    }
}
