/*
 * Static facade for an app's ad and analytics toolkit, built around shared static state.
 * initConfig reads a manifest debug flag, caches the Application, loads channel configuration and
 * then seeds and requests the A/B config, so it must run before the rest relies on getApplication
 * or that config. Most methods forward to Util_DeviceInfo, Util_Time, Util_File, Util_Density,
 * Util_StringEncoder and the storage classes. The rest of the file holds its own logic: a GDPR
 * consent popup gated by an EU locale list and a stored flag, store-rating intents, ad-network
 * id-to-name tables, and a round-robin list of test eCPM values.
 */
package com.qq.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qq.control.R;
import com.qq.tools.documentfile.DownLoadTask;
import com.qq.tools.documentfile.ShareToBaseAction;
import com.qq.tools.documentfile.Util_File;
import com.qq.tools.encrypt.Util_StringEncoder;
import com.qq.tools.gruoptest.HttpConfigManager;
import com.qq.tools.internal.Util_Density;
import com.qq.tools.internal.Util_DeviceInfo;
import com.qq.tools.internal.Util_Time;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.savedata.DataStorageUtil;
import com.qq.tools.savedata.Util_CommPrefers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToolsUtil {

    /**
     * Replaces the whole list that getTmpECpm cycles through; the cursor is not reset here, but
     * getTmpECpm wraps it back to 0 if it is past the end of the new list.
     */
    public static void setTestECpm(List<Double> testECpm) {
        ToolsUtil.testECpm = testECpm;
    }

    /**
     * Public and mutable; while it is empty, getTmpECpm returns 0.
     */
    public static List<Double> testECpm = new ArrayList<>();

    /**
     * Set by initConfig from the boolean manifest key DEBUG_MODEL, and the same value switches
     * Util_Loggers debug output on or off.
     */
    public static boolean debug;
    /**
     * In-memory cache of the distinct id; an empty string means it has not been loaded yet, so
     * getDistinctid reads it from preferences.
     */
    private static String distinctid = "";

    /**
     * These three views belong to the most recently built GDPR popup and are reassigned each time
     * showGDPR builds one.
     */
    private static ImageView mBackgroundIcon;
    private static ImageView mAppIcon;
    private static TextView mAppName;

    private static final String TAG = "ToolsUtil";

    /**
     * Order matters: the debug flag comes first, then the Application is cached, then
     * ConfigurationList is loaded, and only then initAB runs, because initAB reads
     * ConfigurationList's root bean.
     */
    public static void initConfig(Context context) {
        // On a first call, application is still null here, so getApplication falls back to its
        // reflection lookup to read the manifest.
        debug = readValueFromManifestForDebugModel("DEBUG_MODEL");
        Util_Loggers.enableDebug(debug);
        // From here on getApplication returns this cached instance instead of using reflection.
        application = (android.app.Application) context.getApplicationContext();
        // 1、获取渠道配置
        ConfigurationList.readConfigJsonAssets();
        // 2、AB
        initAB(context);
    }

    /**
     * 初始化AB
     */
    private static void initAB(Context context) {
        Util_Loggers.LogE("请求图片并保存数据开始");

        // Both conditions are required: config must be enabled and the domain must be non-empty;
        // otherwise no local seeding or network request happens at all.
        if (ConfigurationList.getJsonRootBean().isEnableConfig() && !TextUtils.isEmpty(ConfigurationList.getJsonRootBean().getDomain())) {
            //先读本地的，如果本地没有保存，用本地的拉取广告；先读取本地，再去配置中心拉取（实时更新）
            readLocalJson(context);
            try {
                // The request time is recorded before getApi is called; an exception from either
                // is only logged, so initConfig always returns normally.
                HttpConfigManager.getSingleInstance().setRequestTime(getCurrentTimeMillis());
                HttpConfigManager.getSingleInstance().getApi();
            } catch (Exception e) {
                Util_Loggers.LogE("请求图片并保存数据异常==" + e);
            }
        } else {
            Util_Loggers.LogE("isEnableConfig === false 或 请求图片的配置域名为空，不进行网络请求！");
        }
    }

    /**
     * Copies the bundled raw JSON into preferences only when the stored A/B data is empty, so
     * after the first successful seed the bundled file is not read again.
     */
    private static void readLocalJson(Context context) {
        try {
            if (TextUtils.isEmpty(Util_CommPrefers.getAbNetworkData())) { // 本地没有保存
                // convertStreamToString returns "" on a read failure; the empty string is then
                // saved, so the stored value stays empty and the next launch tries to seed again.
                String json_a = ToolsUtil.convertStreamToString(context, R.raw.icon_dk_ar).trim();
                Util_CommPrefers.saveAbPicData(json_a);
                Util_Loggers.LogE("ab_config 首次打开本地JSON解析===" + json_a);
            } else { // 本地已经存过数据。不在读取新的本地json
                Util_Loggers.LogE("ab_config 本地缓存有值, 不读本地JSON...");
            }
        } catch (Exception e) {
            Util_Loggers.LogE("ab_config 读取异常..." + e.getMessage());
        }
    }

    /**
     * Reads a raw resource line by line and joins the lines with no separator, so a resource
     * holding "{\n\"a\":1\n}" becomes "{\"a\":1}". Any exception discards the partial text and
     * returns "".
     */
    private static String convertStreamToString(Context context, int jsonId) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = context.getResources().openRawResource(jsonId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            is.close();
        } catch (Exception e) {
            return "";
        }
        return sb.toString();
    }

    /**
     * Assigned only in initConfig; it stays null until that runs.
     */
    private static android.app.Application application;


    /**
     * Despite its name, this runs the full initConfig sequence, including the A/B config request.
     */
    public static void setApplication(Context context) {
        initConfig(context);
    }

    /**
     * Returns the cached Application when there is one. Otherwise it asks
     * ActivityThread.currentApplication and then AppGlobals.getInitialApplication by reflection,
     * and returns null only if both throw. The reflected result is not cached, so every call
     * repeats the lookup until initConfig has run; if the first lookup returns null without
     * throwing, that null is returned and the second is not tried.
     */
    public static Application getApplication() {
        if (application == null) {
            try {
                android.app.Application app = (android.app.Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                return app;
            } catch (Exception e) {
                Log.e("Ads", "getApplication error" + e.getMessage());
            }
            try {
                android.app.Application app = (android.app.Application) Class.forName("android.app.AppGlobals")
                        .getMethod("getInitialApplication").invoke(null);
                return app;
            } catch (Exception e) {
                Log.e("Ads", "getApplication error" + e.getMessage());
            }
            return null;
        } else {
            return application;
        }
    }

    public static boolean isCn() {
        return ConfigurationList.getJsonRootBean().isCn();
    }

    /**
     * Writes the id to preferences and the memory cache together, so later getDistinctid calls
     * skip the preferences read.
     */
    public static void setDistinctId(String distinctid) {
        Util_CommPrefers.setDistinctId(distinctid);
        ToolsUtil.distinctid = distinctid;
    }

    /**
     * Loads the id lazily from preferences; if preferences also hold an empty value, the read is
     * repeated on every call.
     */
    public static String getDistinctid() {
        if (TextUtils.isEmpty(distinctid)) {
            distinctid = Util_CommPrefers.getDistinctid();
        }
        return distinctid;
    }


    public static String getPackageName() {
        return Util_DeviceInfo.getPackageName();
    }

    public static String getAndroidId() {
        return Util_DeviceInfo.getAndroidId();
    }

    public static String getIMEI() {
        return Util_DeviceInfo.getIMEI();
    }

    public static String getDeviceId() {
        return Util_DeviceInfo.getDeviceId();
    }

    public static String getNetworkOperatorName() {
        return Util_DeviceInfo.getNetworkOperatorName();
    }

    private static boolean hasSim(Context context) {
        return Util_DeviceInfo.hasSim(context);
    }

    public static String getAPNType() {
        return Util_DeviceInfo.getAPNType();
    }

    public static String getVersionName() {
        return Util_DeviceInfo.getVersionName();
    }

    public static String getBatteryLevel() {
        return Util_DeviceInfo.getBatteryLevel();
    }

    public static boolean isPowerSave() {
        return Util_DeviceInfo.isPowerSave();
    }

    public static String forMateFileSize(Context ctx, long size) {
        return Util_DeviceInfo.forMateFileSize(ctx, size);
    }

    public static String getAvailTotalSpace() {
        return Util_DeviceInfo.getAvailTotalSpace();
    }

    public static String getAvailSpace() {
        return Util_DeviceInfo.getAvailSpace();
    }

    public static String getTotalMemory() {
        return Util_DeviceInfo.getTotalMemory();
    }

    public static String getAvailMemory() {
        return Util_DeviceInfo.getAvailMemory();
    }

    public static double getTotalRamMB() {
        return Util_DeviceInfo.getTotalRamMB();
    }

    public static double getAvailableRamMB() {
        return Util_DeviceInfo.getAvailableRamMB();
    }


    public static String getSystemLanguage() {
        return Util_DeviceInfo.getSystemLanguage();
    }

    public static String getSystemLanguageCode() {
        return Util_DeviceInfo.getSystemLanguageCode();
    }

    public static String getSystemCountry() {
        return Util_DeviceInfo.getSystemCountry();
    }

    public static String getManufacturer1() {
        return Util_DeviceInfo.getManufacturer1();
    }

    public static boolean is64bit() {
        return Util_DeviceInfo.is64bit();
    }

    public static String getCpuType() {
        return Util_DeviceInfo.getCpuType();
    }

    public static int getNumberOfCPUCores() {
        return Util_DeviceInfo.getNumberOfCPUCores();
    }

    public static String getGpsAdId() {
        return Util_DeviceInfo.getGpsAdId();
    }

    public static boolean isAppInstall(String app) {
        return Util_DeviceInfo.isAppInstall(app);
    }

    public static int getVersionCode() {
        return Util_DeviceInfo.getVersionCode();
    }

    public static String getChannelName() {
        return getChannelByKey(0);
    }

    public static String getSubChannelName() {
        return getChannelByKey(1);
    }

    /**
     * Splits the manifest CHANNEL_NAME value on '#': index 0 is the channel and index 1 the
     * sub-channel. For "store#promo", key 0 gives "store" and key 1 gives "promo". The -1 limit
     * keeps a trailing empty part, so "store#" gives "" for key 1. Without a '#', key 1 gives ""
     * and key 0 gives the whole value.
     */
    private static String getChannelByKey(int key) {
        String info = Util_DeviceInfo.getChannelName("CHANNEL_NAME");
        if (info.contains("#")) {
            String[] lines = info.split("#", -1);
            return lines[key];
        } else {
            if (key == 1) {
                return "";
            } else {
                return info;
            }
        }
    }

    /**
     * Reads the boolean manifest key CHANNEL_OPEN through getApplication, so it works before
     * initConfig only if the reflection lookup succeeds.
     */
    public static boolean getChannelOpen() {
        return Util_File.readValueFromManifestForBool(getApplication(), "CHANNEL_OPEN");
    }

    public static String isTablet() {
        return Util_DeviceInfo.isTablet();
    }

    public static String readValueFromManifestToString(String key) {
        return Util_File.readValueFromManifestToString(getApplication(), key);
    }

    /**
     * Reads any boolean manifest key passed in; initConfig passes DEBUG_MODEL.
     */
    public static boolean readValueFromManifestForDebugModel(String key) {
        return Util_File.readValueFromManifestForBool(getApplication(), key);
    }

    public static boolean isTheSameDay(Date playTime, String format) {
        return Util_Time.isTheSameDay(playTime, format);
    }

    public static Date getDate(String day) {
        return Util_Time.getDate(day);
    }

    private static boolean is24Hour(String timeText) {
        return Util_Time.is24Hour(timeText);
    }

    public static String getStringDate() {
        return Util_Time.getStringDate();
    }

    // yyyyMMdd 转 时间戳
    public static long getStringDate(String dateStr) {
        return Util_Time.getStringDate(dateStr);
    }

    public static String getJsonStr(String fileName, Context mContext) {
        return Util_File.getJson(fileName, mContext);
    }

    public static int getTimeZoneOffset() {
        return Util_Time.getTimeZoneOffset();
    }

    public static String getDate2String(long date) {
        return Util_Time.getDate2String(date);
    }

    public static long getString2Date(String date) {
        return Util_Time.getString2Date(date);
    }

    public static long getString3Date(String date) {
        return Util_Time.getString3Date(date);
    }

    public static String getDecimalFormat(double d) {
        return Util_Time.getDecimalFormat(d);
    }

    public static double div(double v) {
        return Util_Time.div(v);
    }

    public static long stringToLong(String s, String format) throws ParseException {
        return Util_Time.stringToLong(s, format);
    }

    public static int ifGp(Context context) {
        return Util_DeviceInfo.ifGp(context);
    }

    public static String getInstallSource(Context context) {
        return Util_DeviceInfo.getInstallSource(context);
    }

    public static String getInstallSourceV2(Context context) {
        return Util_DeviceInfo.getInstallSourceV2(context);
    }

    public static String getInstallSourceV3(Context context) {
        return Util_DeviceInfo.getInstallSourceV3(context);
    }

    public static boolean isHarmonyOs() {
        return Util_DeviceInfo.isHarmonyOs();
    }

    public static void setSessionId() {
        Util_Time.setSessionId();
    }

    public static String getPhoneBrand() {
        return Util_DeviceInfo.getPhoneBrand();
    }

    public static String getPhoneModel() {
        return Util_DeviceInfo.getPhoneModel();
    }

    public static String getDeviceIMEI(Context context) {
        return Util_DeviceInfo.getDeviceIMEI(context);
    }

    public static String getSessionId() {
        return Util_Time.getSessionId();
    }

    public static String generateUid() {
        return Util_Time.generateUid();
    }

    public static void shareInstagram(String saveImagePath, String shareImagPath, String caption) {
        ShareToBaseAction.shareInstagram(saveImagePath, shareImagPath, caption);
    }

    public static void shareNative(String shareImagPath, String content, String title, String shareType) {
        ShareToBaseAction.shareNative(shareImagPath, content, title, shareType);
    }

    public static void copyStringToClipboard(String text) {
        Util_Time.copyStringToClipboard(getApplication(), text);
    }

    public static void vibrator(long mills) {
        Util_DeviceInfo.vibrator(getApplication(), mills);
    }

    public static String getWebViewUserAgent(Context context) {
        return Util_Density.getWebViewUserAgent(context);
    }

    public static int getScreenWidth(Context mContext) {
        return Util_Density.getScreenWidth(mContext);
    }

    public static int getScreenHeight(Context mContext) {
        return Util_Density.getScreenHeight(mContext);
    }

    public static float getScreenDensity(Context mContext) {
        return Util_Density.getScreenDensity(mContext);
    }

    public static boolean isPad(Context context) {
        return Util_Density.isPad(context);
    }

    public static boolean checkPermission(String permission) {
        return Util_Time.checkPermission(getApplication(), permission);
    }

    public static void requestPermission(Activity activity, String permission) {
        Util_Time.requestPermission(activity, permission);
    }

    public static void showToast(Activity activity, String msg) {
        Util_Time.showToast(activity, msg);
    }

    public static String decodeString(boolean[] a) {
        return Util_StringEncoder.decodeString(a);
    }

    public static String decodeString(String s) {
        return Util_StringEncoder.decodeString(s);
    }

    public static String stringEncode(String s) {
        return Util_StringEncoder.stringEncode(s);
    }

    /**
     * Receives a result code from showGDPR; every path in this file reports 0, whether the popup
     * was skipped or accepted.
     */
    public interface ShowGDPRListener {
        void onGDPRResult(int result);
    }

    /**
     * Only one listener is held, and setting a new one replaces the previous one.
     */
    private static ShowGDPRListener showGDPRListener;

    public static void setGDPRListener(ShowGDPRListener showGDPRListener) {
        ToolsUtil.showGDPRListener = showGDPRListener;
    }

    /**
     * Kept between calls so a later showGDPR can detect a popup already on screen and the accept
     * button can dismiss it.
     */
    private static PopupWindow mGdprPopupWindow;

    /**
     * showGDPR
     */
    public static void showGDPR(Activity activity, String PrivacyPolicyUrl) {
        // Early exits are checked in order: no activity, a locale country outside the EU list, or
        // consent already stored. Each one reports 0 to the listener at once and shows nothing.
        if (activity == null) {
            if (showGDPRListener != null) {
                showGDPRListener.onGDPRResult(0);
            }
            return;
        }

        // The decision uses only the device's default locale country, not network or SIM location.
        if (!checkGDPRCountry()) {
            if (showGDPRListener != null) {
                showGDPRListener.onGDPRResult(0);
            }
            return;
        }

        // GDPRState becomes true only when the accept button in this popup is tapped.
        boolean b = Util_CommPrefers.getBoolean("GDPRState", false);
        if (b) {
            if (showGDPRListener != null) {
                showGDPRListener.onGDPRResult(0);
            }
            return;
        }

        // While a window is still showing over an activity that is neither finishing nor
        // destroyed, later calls return here without calling the listener.
        if (mGdprPopupWindow != null && mGdprPopupWindow.isShowing()) {
            // The content view was inflated with an Activity's inflater, so its context is that
            // Activity. If that Activity is finishing or destroyed, a new popup is built for the
            // current activity and replaces the field.
            Activity owner = (Activity) mGdprPopupWindow.getContentView().getContext();
            if (!owner.isFinishing() && !owner.isDestroyed()) return;
        }
        // The portrait layout is inflated as the default before the orientation check.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_gdpr, null);

        int orientation = activity.getResources().getConfiguration().orientation;
        Util_Loggers.LogE(orientation + "屏幕方向==========");
        // Any other value keeps the portrait layout inflated above.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横竖屏切换，需要根据屏幕方向，加载相应的布局文件
            popupView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_gdpr_heng, null);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            popupView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_gdpr, null);
        }

        // Fills the whole window; with clipping disabled, the popup may extend beyond the screen
        // bounds.
        mGdprPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGdprPopupWindow.setClippingEnabled(false);
        mGdprPopupWindow.setAnimationStyle(R.style.anim_popupWindow);
        // The app icon drawable is used for both the icon and the background image, and the name
        // comes from the app_name string.
        mAppIcon = popupView.findViewById(R.id.app_icon);
        mAppIcon.setBackgroundResource(R.drawable.app_icon);
        mBackgroundIcon = popupView.findViewById(R.id.background_icon);
        mBackgroundIcon.setBackgroundResource(R.drawable.app_icon);
        mAppName = popupView.findViewById(R.id.app_name);
        mAppName.setText(R.string.app_name);

        // The consent flag is saved before the popup is dismissed and the listener is called, so
        // any showGDPR call made from the listener already sees the stored consent and exits
        // early.
        popupView.findViewById(R.id.privacy_btn).setOnClickListener(v -> {
            Util_CommPrefers.putBoolean("GDPRState", true);
            hideGdprMsgWindow(activity);
            if (showGDPRListener != null) {
                showGDPRListener.onGDPRResult(0);
            }
        });

        // Opens the policy URL with an ACTION_VIEW intent from the activity, and only when
        // getApplication is non-null. A parse or launch failure is logged and the popup stays
        // open.
        popupView.findViewById(R.id.privacy_policy_info).setOnClickListener(v -> {
            try {
                Uri uri = Uri.parse(PrivacyPolicyUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (getApplication() != null) {
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                Util_Loggers.LogE("showGDPR error" + e);
                e.printStackTrace();
            }
        });

        // Anchored to the activity's decor view at offset 0,0; with NO_GRAVITY and the full-window
        // size, this covers the activity.
        mGdprPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        mGdprPopupWindow.setFocusable(true);
    }

    /**
     * Does nothing when no popup is showing or when the given activity is already finishing.
     */
    private static void hideGdprMsgWindow(Activity activity) {
        if (mGdprPopupWindow != null && mGdprPopupWindow.isShowing()) {
            if (activity.isFinishing()) { // 判断Activity 是否已经结束
                return;
            }
            mGdprPopupWindow.setFocusable(false);
            mGdprPopupWindow.dismiss();
        }
    }

    public static void saveToAlbum(String sourcePath, String fileName, String mime_type, int type) {
        Util_File.saveToAlbum(sourcePath, fileName, mime_type, type);
    }

    public static int copyFile(String resourceId, String resourceName) {
        return Util_File.copyFile(getApplication(), resourceId, resourceName);
    }

    public static void registerDownloadApk(Activity activity) {
        DownLoadTask.instance().registerDownloadApk(activity);
    }

    /**
     * Checked in list order, and the first installed store wins.
     */
    private static List<String> ShopMarketName = new ArrayList<>(Arrays.asList("com.xiaomi.market", "com.huawei.appmarket", "com.oppo.market", "com.bbk.appstore"));

    /**
     * 国内应用商店跳转
     */
    public static void jumpToCommentCN() {
        String packageName = getPackageName();
        //优先跳转安卓市场
        String app_market = "";
        for (String item : ShopMarketName) {
            if (isAppInstall(item)) {
                app_market = item;
                break;
            }
        }
        if (!TextUtils.isEmpty(app_market)) {
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(app_market);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(intent);
            } catch (Exception e) {
                // A missing handler or a null Application ends up here and is only logged; there
                // is no fallback to the unpinned intent.
                Util_Loggers.LogE("open shop failed", e.getMessage());
            }
        } else {
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(intent);
            } catch (Exception e) {
                Util_Loggers.LogE("open shop failed", e.getMessage());
            }
        }
    }

    /**
     * Google Play商店 点击跳转玩进行评分
     */
    public static void jumpToCommentGP() {
        // Always pins the intent to the Play Store package; if that is missing, startActivity
        // throws, the error is logged, and nothing opens.
        String packageName = getPackageName();
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getApplication().startActivity(intent);
        } catch (Exception e) {
            Util_Loggers.LogE("open shop failed", e.getMessage());
        }
    }


    /**
     * EU member codes plus both GB and UK; entries are compared ignoring case.
     */
    private static final String[] countryArr =
            new String[]{"BE", "BG", "CZ", "DK", "DE", "EE", "IE", "GR", "ES", "FR", "HR", "IT", "CY", "LV", "LT", "LU", "HU", "MT", "NL", "AT", "PL", "PT", "RO", "SI", "SK", "FI", "SE", "GB", "UK"};

    /**
     * Linear, case-insensitive membership test; a null target never matches, because
     * equalsIgnoreCase(null) returns false.
     */
    private static boolean useLoop(String[] arr, String targetValue) {
        for (String s : arr) {
            if (s.equalsIgnoreCase(targetValue)) {
                return true;
            }
        }
        return false;
    }

    // 检测欧盟指定国家
    public static boolean checkGDPRCountry() {
        Locale defloc = Locale.getDefault();
        String adsFindCountry = defloc.getCountry();
        Util_Loggers.LogE("checkGDPRCountry" + adsFindCountry);
        if (!useLoop(countryArr, adsFindCountry)) {
            return false;
        }
        return true;
    }

    public static String getAppName() {
        return Util_DeviceInfo.getAppName();
    }

    public static boolean checkClass(String className) {
        return Util_Time.checkClass(className);
    }

    public static long getElapsedRealtime() {
        return Util_Time.getElapsedRealtime();
    }
    public static long getCurrentTimeMillis() {
        return Util_Time.getCurrentTimeMillis();
    }

    /**
     * Maps 1 to 4 to "a" through "d"; 0, negative and larger values give "".
     */
    public static String getAbFlag(int flag) {
        if (flag == 1) {
            return "a";
        } else if (flag == 2) {
            return "b";
        } else if (flag == 3) {
            return "c";
        } else if (flag == 4) {
            return "d";
        } else {
            return "";
        }
    }

    ///
    /// CSJ聚合 广告网络 id 请注意！！！
    ///
    public static String getNetworkNameFromId(int id) {
        switch (id) {
            case 1:
                return "mintegral";
            case 13:
            case 22:
                return "pangle";
            case 19:
                return "ks";
            case 20:
                return "klevin";
            case 34:
                return "oppo";
            case 21:
                return "baidu";
            case 16:
                return "gdt";
            case 9:
                return "sigmob";
            case 25:
                return "huawei";
            case 27:
                return "Adscope";
            case 28:
                return "qumeng";
            case 29:
                return "taptap";
            default:
                return "other:" + id;
        }
    }

    /**
     * Reads adnNetworkRitId from the ext JSON, so {"adnNetworkRitId":"123"} returns "123". A null
     * or empty ext, invalid JSON, or a missing key all return "".
     */
    public static String getCsjAdUnitId(String ext) {
        String adnNetworkRitId = "";
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                adnNetworkRitId = jsonObject.getString("adnNetworkRitId");
            } catch (Exception ignored) {
            }
        }
        return adnNetworkRitId;
    }

    public static String getUserCity() {
        return Util_CommPrefers.getUserCity();
    }

    /**
     * Filled only by the constructor; until some ToolsUtil instance is created, identifyAdNetwork
     * finds no entries and returns its input unchanged.
     */
    private static Map<String, String> AdmobNetworkLink = new HashMap<>();

    // The network map is populated when an instance is created
    public ToolsUtil() {
        // Each new instance puts the same entries again, so the map's contents do not change after
        // the first construction.
        AdmobNetworkLink.put("admob", "admob");
        AdmobNetworkLink.put("pangle", "pangle");
        AdmobNetworkLink.put("applovin", "applovin");
        AdmobNetworkLink.put("dt exchange", "fybermediation");
        AdmobNetworkLink.put("fyber", "fybermediation");
        AdmobNetworkLink.put("ironsource", "ironsourcerewarded");
        AdmobNetworkLink.put("liftoff monetize", "vungle");
        AdmobNetworkLink.put("vungle", "vungle");
        AdmobNetworkLink.put("meta", "facebookmediation");
        AdmobNetworkLink.put("facebook", "facebookmediation");
        AdmobNetworkLink.put("mintegral", "mintegral");
        AdmobNetworkLink.put("unity", "unity");
    }

    /**
     * Case-sensitive substring match over HashMap iteration order, so "dt exchange bidding"
     * returns "fybermediation". If several keys occur in the input, which one wins depends on that
     * order.
     */
    public static String identifyAdNetwork(String adNetwork) {
        for (Map.Entry<String, String> entry : AdmobNetworkLink.entrySet()) {
            if (adNetwork.contains(entry.getKey())) {
                return entry.getValue();
            }
        }
        return adNetwork; // Return the original if no matches found
    }

    /**
     * toponRit -> 廣告商名稱
     */
    public static String getToponNetworkNameFromId(int id) {
        switch (id) {
            case 2:
                return "admob";
            case 66:
                return "topon";
            case 5:
                return "applovin";
            case 37:
                return "fybermediation";
            case 11:
                return "ironsourcerewarded";
            case 13:
                return "vungle";
            case 6:
                return "mintegral";
            case 50:
                return "pangle";
            case 12:
                return "unity";
            case 1:
                return "facebookmediation";
            case 3:
                return "inmobi";
            case 34:
                return "yandex";
            case 59:
                return "bigo";
            case 9:
                return "chartboost";
        }
        return "other:" + id;
    }

    /**
     * Cursor into testECpm, shared by all callers and advanced only by getTmpECpm.
     */
    static int testECpmID = 0;

    /**
     * Hands out values round-robin: with [1.0, 2.0], successive calls return 1.0, 2.0, 1.0 and so
     * on. The cursor is reset first if the list has shrunk, and wraps to 0 right after the last
     * element.
     */
    public static double getTmpECpm() {
        if (ToolsUtil.testECpm.size() > 0) {
            if (testECpmID >= ToolsUtil.testECpm.size()) {
                testECpmID = 0;
            }
            Double d = ToolsUtil.testECpm.get(testECpmID);
            testECpmID++;
            if (testECpmID == ToolsUtil.testECpm.size()) {
                testECpmID = 0;
            }
            return d;
        }
        return 0;
    }

    public static Bundle mapToBundle(Map<String, Object> stringObjectMap) {
        return Util_Time.mapToBundle(stringObjectMap);
    }

    public static JSONArray stringToJsonArray(String s) {
        return Util_Time.stringToJsonArray(s);
    }

    public static JSONObject stringToJsonObject(String s) {
        return Util_Time.stringToJsonObject(s);
    }

    public static long getTimeExpend(long startTime, long endTime) {
        return Util_Time.getTimeExpend(startTime, endTime);
    }

    /**
     * The key argument is ignored; only value and context are passed to AdsCallbackCenter.
     */
    public static void sendUnityMessage(String key, String value, String context) {
        AdsCallbackCenter.sendMessageComm(value,context);
    }

    public static boolean joinQQGroup(String key) {
        return Util_DeviceInfo.joinQQGroup(key);
    }

    public static void setWXOpenId(String wxOpenId) {
        DataStorageUtil.setWXOpenId(wxOpenId);
    }

    public static String getWXOpenId() {
        return DataStorageUtil.getWXOpenId();
    }

    public static void setRiskUrl(String riskUrl) {
        DataStorageUtil.setRiskUrl(riskUrl);
    }

    public static String getRiskUrl() {
        return DataStorageUtil.getRiskUrl();
    }

    /**
     * 获取安装时间
     */
    public static Date getAppFirstInstallTime(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            return new Date(firstInstallTime);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * 获取上次更新时间（升级时间）
     */
    public static Date getAppLastUpdateTime(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            long lastUpdateTime = packageInfo.lastUpdateTime;
            return new Date(lastUpdateTime);
        } catch (Exception e) {
            return new Date();
        }
    }
}
