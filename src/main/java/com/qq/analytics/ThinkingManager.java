/*
 * Collects analytics for an Android app and sends them through ThinkingAnalyticsSDK as tracked
 * events and user properties. initThinkingData creates the SDK client and gathers device and app
 * details into fields. It then resets the session, sends install or launch records, and replays
 * whatever was queued in three lists while the client was still null. Every event method builds a
 * JSONObject, bumps the shared sessionStep counter and passes it to logThinkingDataEvent, which
 * merges the common fields from getArgs; user-property calls go through addUserPropertyCommArgs
 * instead. Activity lifecycle callbacks turn background and foreground changes into end events and
 * resume launches, and a long absence starts a new session.
 */
package com.qq.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.qq.control.Interface.IAnalytics;
import com.qq.control.QQSDKAttribution;
import com.qq.control.QQSDKOaid;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.savedata.Util_CommPrefers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IAnalytics with one shared object reached through instance(), and all state lives in
 * its fields. Event and property calls made before initThinkingData are queued rather than
 * dropped; addUserProperty(String) is the exception.
 */
public class ThinkingManager implements IAnalytics {
    /**
     * Null until initThinkingData gets a non-empty app id; every send path checks it and either
     * queues or only logs.
     */
    private ThinkingAnalyticsSDK mThinkingAnalyticsSDK;
    private String mUserId = "";
    private String userSession;
    private String mDeviceId;
    private String mImei;
    private String mUuId;
    private String mCarrier;
    private String mScreenHeight;
    private String mScreenWidth;
    private String mScreenDensity;
    private String mCurrentBattery;
    private String mAvailTotalSpace;
    private String mLanguageName;
    private String mLanguageCode;
    private String mNetworkType;
    private String mIsPowerSave;
    private String mAppId;
    private String mAppVersion;
    /**
     * Step number within the current session. It is incremented before each event is built and set
     * to 0 by resetSession, so the first event after a reset carries session_step "1".
     */
    private int sessionStep;
    /**
     * Counts launch events since the last resetSession; 0 means the next launch is tagged
     * is_newsession "new".
     */
    private int newSession;
    private String mDiskSpace;
    private String mAvailMemory;
    private String mCpuCount;
    private String mCountryCode;
    private String mCpuType;
    private String mTotalMemory;
    private String mCpu64bits;
    private String mAppName;
    private String mPackageName;
    /**
     * Time taken when the app goes to background, compared on return to decide whether a new
     * session starts.
     */
    private long mStartAppTime;
    private String mUserAgent;
    /**
     * Local first-open time. It is set to now on first install; otherwise initArgs reads it back
     * from preferences under "tb_installTime".
     */
    private long mInstallTime;
    private String mAttrNetwork;
    private String mAttrCampaign;
    private String mAttrAdgroup;
    private String mAttrCreative;
    private String mAttrTracker;
    private double mAvailMemory_1;
    private double mTotalMemory_1;
    private String manufacturer_1;
    private String mInstallSource;
    private String mInstallSourceV2;
    private String mInstallSourceV3;
    private long firstInstallTime;
    private long lastInstallTime;
    /**
     * Sent as tbsdk_version on every event and user property; setSdkVersion replaces it.
     */
    private String mSdkVersion = "2.1.1.0";
    /**
     * Created by instance() on first call, so it stays null until then.
     */
    public static ThinkingManager instance;
    /**
     * Events tracked before the client exists, one single-entry map per call. The key is the event
     * name and the value is the raw params, without common fields.
     */
    private List<Map<String, JSONObject>> mEventReportList = new LinkedList<>();
    /**
     * Queued user_set and user_setOnce calls; the Boolean key is the isOnce flag of each call.
     */
    private List<Map<Boolean, JSONObject>> mUserDataReportList = new LinkedList<>();
    /**
     * Queued user_add calls, each stored under the fixed key "userAdd".
     */
    private List<Map<String, JSONObject>> mAddUserDataReportList = new LinkedList<>();
    /**
     * Selects the launch reason in initThinkingData: 1 user, 2 remote, 3 local, 4 url, 5 icon, 6
     * widget, 7 live, any other value other.
     */
    private int mReasonFlag = 1;
    /**
     * Page params saved by the page-begin methods and cleared by the page-end methods.
     */
    String mPageArgs;
    String mPageName;
    /**
     * Advertising ID filled by the background lookup in initThinkingData; until then it is null,
     * and events carry no adid.
     */
    String mGAdId;

    /**
     * Also persists the id, so initArgs can restore it on a later launch when none is set in
     * memory.
     */
    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
        Util_CommPrefers.setThinkUserId(mUserId);
    }

    @Override
    public long getFirstInstallDate() {
        // Returns 0 rather than a negative value, and 0 while the install time is still unknown.
        return mInstallTime > 0 ? mInstallTime : 0;
    }

    @Override
    public void setSdkVersion(String mSdkVersion) {
        this.mSdkVersion = mSdkVersion;
    }

    /**
     * Only initThinkingData reads this flag, so it must be set before that call to affect the
     * reasons of the launch event.
     */
    @Override
    public void setReasonFlag(int mReasonFlag) {
        this.mReasonFlag = mReasonFlag;
    }

    public int getReasonFlag() {
        return mReasonFlag;
    }

    /**
     * Falls back to the placeholder and stores it in mAppName, so events queued before init carry
     * the placeholder in their names. setThinkingDataCache later swaps in the real name.
     */
    public String getAppName() {
        if (TextUtils.isEmpty(mAppName)) {
            mAppName = defAppName;
        }
        return mAppName;
    }

    /**
     * Called from the ad-ID background task in initThinkingData; events tracked afterwards carry
     * the value as adid.
     */
    public void setGAdId(String mGAdId) {
        this.mGAdId = mGAdId;
    }

    @Override
    public String getGAdId() {
        return mGAdId;
    }

    /**
     * Creates the shared object on the first call and returns that same object on every later
     * call.
     */
    public static ThinkingManager instance() {
        if (instance == null) {
            instance = new ThinkingManager();
        }
        return instance;
    }

    /**
     * Label sent as reason_new on launch events. initThinkingData sets it from mReasonFlag, and
     * resume launches reuse it.
     */
    String mReasonNew = "other";
    /**
     * 未设置APP名称时使用的默认名称
     */
    String defAppName = "#NONAME#";

    // 是否注册Activity生命周期监听
    private boolean isEnableRegister = true;

    /**
     * 关闭内部的生命周期监听注册
     */
    public void closeRegisterLifeCycle() {
        // Only takes effect when called before initThinkingData, since the lifecycle registration
        // happens there.
        this.isEnableRegister = false;
    }

    /**
     * 初始化数仓
     */
    @Override
    public void initThinkingData(Context context, String mAppName, String mAppId, String serverUrl) {
        // Steps run in a fixed order: lifecycle registration, client creation, auto-track, device
        // fields, session reset, install or repeat-open properties, the launch event, and then the
        // replay of queued calls. Because the replay comes last, queued events are sent after the
        // launch record and pick up the device fields just collected.
        Util_Loggers.LogE("数仓开始初始化");
        // 加载OaId, 接入 MSA 需要调用
        if (ConfigurationList.getJsonRootBean().isCn()) QQSDKOaid.instance().loadMsaOaId();
        if (isEnableRegister) registerLifeCycle();
        this.mAppName = mAppName;
        // Stored with a "tb_" prefix. The check below tests the raw parameter, which shadows this
        // field, so an empty id still skips client creation.
        this.mAppId = "tb_" + mAppId;
        // Only the first call with a non-empty id creates the client. A later call still reassigns
        // the app name and id and can rerun the ad-ID lookup, but it sends no launch event.
        if (mThinkingAnalyticsSDK == null && !TextUtils.isEmpty(mAppId)) {
            // In debug builds a fixed encoded test server address is used in place of serverUrl.
            if (ToolsUtil.debug) {
                mThinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(context, this.mAppId, ToolsUtil.decodeString("aHR0cDovL3Rlc3Qua2tzZGsudGFwcXVlLmNvbS8="));
            } else {
                mThinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(context, this.mAppId, serverUrl);
            }
            Util_Loggers.LogE("数仓初始化成功");
            // Hands the SDK's distinct id to ToolsUtil as soon as the client exists.
            ToolsUtil.setDistinctId(mThinkingAnalyticsSDK.getDistinctId());
            setThinkingDataAutoTrack();
            // The install time must be set before initArgs runs; otherwise initArgs would load it
            // from preferences, where it has not been written yet.
            if (Util_CommPrefers.getFirstInstall()) mInstallTime = ToolsUtil.getCurrentTimeMillis();
            initArgs(context);
            // Starts a fresh session, so the launch event below is tagged "new" with session_step
            // 1.
            resetSession();
            // First-install branch. It saves the install time, calls saveFirstInstall and logs
            // <app>_install. It then sends the full property set from setUserPropertyOnce through
            // user_set (isOnce false) and sets zz_sku_id.
            if (Util_CommPrefers.getFirstInstall()) {
                Util_CommPrefers.setFirstInstallDate("tb_installTime", mInstallTime);
                Util_CommPrefers.saveFirstInstall();
                logInstallEvent();
                setUserProperty(setUserPropertyOnce(), false);
                IsZW();
            } else {
                // Repeat launches only refresh last_open_timestamp.
                setUserProperty(setUserPropertyTimes(), false);
            }
            // reason stays "user" for flags 1, 5, 6 and 7 and for unknown values; only 2, 3 and 4
            // change it. For example, flag 6 sends reason "user" and reason_new "widget".
            String reason = "user";
            switch (mReasonFlag) {
                case 1:
                    mReasonNew = "user";
                    break;
                case 2:
                    reason = mReasonNew = "remote";
                    break;
                case 3:
                    reason = mReasonNew = "local";
                    break;
                case 4:
                    reason = mReasonNew = "url";
                    break;
                case 5:
                    mReasonNew = "icon";
                    break;
                case 6:
                    mReasonNew = "widget";
                    break;
                case 7:
                    mReasonNew = "live";
                    break;
                default:
                    mReasonNew = "other";
                    break;
            }
            // Runs before the queue is replayed, so the launch record comes ahead of events
            // captured before init.
            logLaunchEventWithType("launch", reason, null);
            setThinkingDataCache();
        } else {
            Util_Loggers.LogE("请先初始化数数");
        }
        // Google渠道获取AdId
        if (ConfigurationList.getJsonRootBean().isGp()) {
            // Looks up the Google advertising ID on a single background thread; shutdown lets the
            // submitted task finish but accepts no new ones. An empty result falls back to the id
            // saved in preferences, and a non-empty one is saved for next time. The id goes out as
            // the adid user property, or is queued if the client is still null; any exception is
            // swallowed.
            ExecutorService adIdExecutor = Executors.newSingleThreadExecutor();
            adIdExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String adId = AdvertisingIdClient.getGoogleAdId(context);
                        if (TextUtils.isEmpty(adId)) {
                            adId = Util_CommPrefers.getGpsAdId();
                        } else {
                            Util_CommPrefers.setGpsAdId(adId);
                        }
                        setGAdId(adId);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("adid", adId);
                        setUserProperty(jsonObject, false);
                        Util_Loggers.LogE("adId ===== " + adId);
                    } catch (Exception ignored) {
                    }
                }
            });
            adIdExecutor.shutdown();
        }
    }

    /**
     * Replays the three queues in this order: events, user_set/setOnce calls, user_add calls; each
     * list is cleared after its loop. Common fields are added at replay time, so event_timestamp
     * and session_id reflect the replay rather than the original call.
     */
    private void setThinkingDataCache() {
        for (Map<String, JSONObject> map : mEventReportList) {
            for (String key : map.keySet()) {
                // Event names recorded before init hold the placeholder from getAppName, so
                // "#NONAME#_install" becomes "Demo_install" when mAppName is "Demo". The
                // placeholder has no regex metacharacters, so replaceAll matches it literally;
                // names without it pass through unchanged.
                String eventName = key.replaceAll(defAppName, mAppName);
                Util_Loggers.LogE("mEventReportList key = " + key + " _ " + map.get(key));
                logThinkingDataEvent(eventName, map.get(key));
            }
        }
        mEventReportList.clear();
        for (Map<Boolean, JSONObject> map : mUserDataReportList) {
            for (Boolean key : map.keySet()) {
                Util_Loggers.LogE("mUserDataReportList key = " + key + " _ " + map.get(key));
                setUserProperty(map.get(key), key);
            }
        }
        mUserDataReportList.clear();
        for (Map<String, JSONObject> map : mAddUserDataReportList) {
            for (String key : map.keySet()) {
                Util_Loggers.LogE("mAddUserDataReportList key = " + key + " _ " + map.get(key));
                addUserProperty(map.get(key));
            }
        }
        mAddUserDataReportList.clear();
    }

    // 开启自动采集
    private void setThinkingDataAutoTrack() {
        // Turns on install, start, end and crash auto-tracking in the SDK; it runs once, right
        // after the client is created.
        if (mThinkingAnalyticsSDK != null) {
            List<ThinkingAnalyticsSDK.AutoTrackEventType> types = new ArrayList<>();
            types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
            types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
            types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
            types.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
            mThinkingAnalyticsSDK.enableAutoTrack(types);
        } else Util_Loggers.LogE("请先初始化数数");
    }

    // 新增Activity生命周期监听
    private void registerLifeCycle() {
        // Registration needs the Application from ToolsUtil. When it is null, no hooks are
        // installed, and callers must invoke applicationDidEnterBackground and
        // applicationDidBecomeActive themselves.
        Application app = ToolsUtil.getApplication();
        if (app == null) {
            Util_Loggers.LogE("registerLifeCycle app Context 不能为空");
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only activities whose class name contains "UnityPlayerActivity" drive foreground
                // and background handling; all other activities are ignored.
                if (activity.getClass().getName().contains("UnityPlayerActivity")) {
                    Util_Loggers.LogE("registerLifeCycle Resumed 事件...");
                    applicationDidBecomeActive();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity.getClass().getName().contains("UnityPlayerActivity")) {
                    Util_Loggers.LogE("registerLifeCycle Stopped 事件...");
                    applicationDidEnterBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 设置debug日志
     */
    @Override
    public void setThinkingDataDebugLog() {
        // enableTrackLog is static on the SDK class, but it is only switched on once the client
        // exists.
        if (mThinkingAnalyticsSDK != null) ThinkingAnalyticsSDK.enableTrackLog(true);
    }

    /**
     * 预制参数
     */
    private void initArgs(Context cx) {
        //init userSession
        if (TextUtils.isEmpty(userSession)) {
            // Each field is filled only while it is still empty or zero, so a second call keeps
            // existing values. The first five lookups sit outside the try block. Inside it, one
            // exception stops every later field from being filled, and those fields stay empty.
            userSession = ToolsUtil.getSessionId();
        }
        //init packageName
        if (TextUtils.isEmpty(mPackageName)) {
            mPackageName = ToolsUtil.getPackageName();
        }
        //init deviceId
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = ToolsUtil.getDeviceId();
        }
        //init carrier
        if (TextUtils.isEmpty(mCarrier)) {
            mCarrier = ToolsUtil.getNetworkOperatorName();
        }
        //init userId
        if (TextUtils.isEmpty(mUserId)) {
            // Restores the id saved by setUserId when none has been set in memory.
            mUserId = Util_CommPrefers.getThinkUserId();
        }
        try {
            //init mUserAgent
            if (TextUtils.isEmpty(mUserAgent)) {
                mUserAgent = ToolsUtil.getWebViewUserAgent(cx);
            }
            if (TextUtils.isEmpty(mInstallSource)) {
                mInstallSource = ToolsUtil.getInstallSource(cx);
            }
            if (TextUtils.isEmpty(mInstallSourceV2)) {
                mInstallSourceV2 = ToolsUtil.getInstallSourceV2(cx);
            }
            if (TextUtils.isEmpty(mInstallSourceV3)) {
                mInstallSourceV3 = ToolsUtil.getInstallSourceV3(cx);
            }
            //init screenWidth
            if (TextUtils.isEmpty(mScreenWidth)) {
                mScreenWidth = ToolsUtil.getScreenWidth(cx) + "";
            }
            //init screenHeight
            if (TextUtils.isEmpty(mScreenHeight)) {
                mScreenHeight = ToolsUtil.getScreenHeight(cx) + "";
            }
            //init screenDensity
            if (TextUtils.isEmpty(mScreenDensity)) {
                mScreenDensity = ToolsUtil.getScreenDensity(cx) + "";
            }
            //init battery
            if (TextUtils.isEmpty(mCurrentBattery)) {
                mCurrentBattery = ToolsUtil.getBatteryLevel();
            }
            //init imei
            if (TextUtils.isEmpty(mImei)) {
                mImei = ToolsUtil.getIMEI();
            }
            //init uuid
            if (TextUtils.isEmpty(mUuId)) {
                mUuId = ToolsUtil.generateUid();
            }
            //init network type
            if (TextUtils.isEmpty(mNetworkType)) {
                mNetworkType = ToolsUtil.getAPNType();
            }
            //mPowersave
            if (TextUtils.isEmpty(mIsPowerSave)) {
                // Boolean device flags are kept as the strings "1" and "0".
                mIsPowerSave = ToolsUtil.isPowerSave() ? "1" : "0";
            }
            //init Total Disk Space
            if (TextUtils.isEmpty(mAvailTotalSpace)) {
                mAvailTotalSpace = ToolsUtil.getAvailTotalSpace();
            }
            //init  Avail Disk Space
            if (TextUtils.isEmpty(mDiskSpace)) {
                mDiskSpace = ToolsUtil.getAvailSpace();
            }
            //init  mTotalMemory
            if (TextUtils.isEmpty(mTotalMemory)) {
                mTotalMemory = ToolsUtil.getTotalMemory();
            }
            //init  mAvailMemory
            if (TextUtils.isEmpty(mAvailMemory)) {
                mAvailMemory = ToolsUtil.getAvailMemory();
            }
            // 获取总内存
            if (mTotalMemory_1 == 0) {
                // These numeric memory values use 0 to mean "not loaded". getArgs sends them as
                // numbers, unlike the string memory fields beside them.
                mTotalMemory_1 = ToolsUtil.getTotalRamMB();
            }
            // 获取可用内存
            if (mAvailMemory_1 == 0) {
                mAvailMemory_1 = ToolsUtil.getAvailableRamMB();
            }
            //init  mLanguageCode
            if (TextUtils.isEmpty(mLanguageCode)) {
                mLanguageCode = ToolsUtil.getSystemLanguageCode();
            }
            //init  mLanguageName
            if (TextUtils.isEmpty(mLanguageName)) {
                mLanguageName = ToolsUtil.getSystemLanguage();
            }
            //init version name
            if (TextUtils.isEmpty(mAppVersion)) {
                mAppVersion = ToolsUtil.getVersionName();
            }
            //init cpu64s
            if (TextUtils.isEmpty(mCpu64bits)) {
                mCpu64bits = ToolsUtil.is64bit() ? "1" : "0";
            }
            //init cpu Count
            if (TextUtils.isEmpty(mCpuCount)) {
                mCpuCount = ToolsUtil.getNumberOfCPUCores() + "";
            }
            //init cpu Type
            if (TextUtils.isEmpty(mCpuType)) {
                mCpuType = ToolsUtil.getCpuType();
            }
            //init Country Code
            if (TextUtils.isEmpty(mCountryCode)) {
                mCountryCode = ToolsUtil.getSystemCountry();
            }
            // 首次打开时间
            if (mInstallTime == 0) {
                // On repeat launches the install time is read from "tb_installTime". On first
                // install the field was already set before initArgs, so this step is skipped.
                mInstallTime = Util_CommPrefers.getFirstInstallDate("tb_installTime");
            }
            // 归因 - network
            if (TextUtils.isEmpty(mAttrNetwork)) {
                // Attribution fields come from values that updateTrackerNetwork saved on an
                // earlier run.
                mAttrNetwork = Util_CommPrefers.getUserProperty("tb_network");
            }
            // 归因 - campaign
            if (TextUtils.isEmpty(mAttrCampaign)) {
                mAttrCampaign = Util_CommPrefers.getUserProperty("tb_campaign");
            }
            // 归因 - adgroup
            if (TextUtils.isEmpty(mAttrAdgroup)) {
                mAttrAdgroup = Util_CommPrefers.getUserProperty("tb_adgroup");
            }
            // 归因 - creative
            if (TextUtils.isEmpty(mAttrCreative)) {
                mAttrCreative = Util_CommPrefers.getUserProperty("tb_creative");
            }
            // 归因 - tracker
            if (TextUtils.isEmpty(mAttrTracker)) {
                mAttrTracker = Util_CommPrefers.getUserProperty("tb_tracker");
            }
            //init manufacturer_1
            if (TextUtils.isEmpty(manufacturer_1)) {
                manufacturer_1 = ToolsUtil.getManufacturer1();
            }
            //init firstInstallTime
            if (firstInstallTime == 0) {
                // Package first-install and last-update times in milliseconds, taken from
                // Date.getTime().
                firstInstallTime = ToolsUtil.getAppFirstInstallTime(cx).getTime();
            }
            //init lastInstallTime
            if (lastInstallTime == 0) {
                lastInstallTime = ToolsUtil.getAppLastUpdateTime(cx).getTime();
            }
        } catch (Exception e) {
            Util_Loggers.LogE("initArgs 异常");
        }
    }

    /**
     * 事件time
     */
    private void logThinkingDataEventTime(String eventName) {
        // Starts the SDK timer for eventName, so the next track with the same name carries the
        // elapsed duration. Without a client it only logs; nothing is queued.
        if (mThinkingAnalyticsSDK != null) {
            if (!TextUtils.isEmpty(eventName)) {
                mThinkingAnalyticsSDK.timeEvent(eventName);
            }
        } else {
            Util_Loggers.LogE("请先初始化数数");
        }
    }

    /**
     * 安装
     */
    private void logInstallEvent() {
        // Event <app>_install with event_type install, sent only from the first-install branch of
        // initThinkingData.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "install");
        } catch (Exception e) {
            Util_Loggers.LogE("logInstallEvent puteventType异常");
        }
        logThinkingDataEvent(getAppName() + "_install", jsonObject);
    }

    /**
     * 启动
     */
    @Override
    public void logLaunchEventWithType(String eType, String reason, String params) {
        // Called by initThinkingData with eType "launch" and by applicationDidBecomeActive with
        // "resume". sessionStep rises, and is_newsession is "new" if no launch has been sent since
        // resetSession, otherwise "old". Then <app>_launch is tracked, the <app>_end timer starts
        // and newSession increments. Example: init gives step 1 "new"; a resume after a short
        // background gives "old", with the step continuing.
        Util_Loggers.LogE("logLaunchEventWithType reason = " + reason);
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "launch");
            jsonObject.put("e_type", eType);
            jsonObject.put("reason", reason);
            jsonObject.put("reason_new", mReasonNew);
            if (newSession == 0) {
                jsonObject.put("is_newsession", "new");
                // Flushes before the new-session launch, so events the SDK still holds from
                // earlier are sent first.
                if (mThinkingAnalyticsSDK != null) mThinkingAnalyticsSDK.flush();
            } else {
                jsonObject.put("is_newsession", "old");
            }
            jsonObject.put("session_step", String.valueOf(sessionStep));
            if (!TextUtils.isEmpty(params)) {
                jsonObject.put("params", params);
            }
        } catch (Exception e) {
            Util_Loggers.LogE("logLaunchEventWithType putparams异常");
        }
        logThinkingDataEvent(getAppName() + "_launch", jsonObject);
        // This timer is closed by the <app>_end event from logEndEventWithArgs, which must keep
        // the same name.
        logThinkingDataEventTime(getAppName() + "_end");
        newSession++;
    }

    /**
     * 强制上传缓存数据
     */
    @Override
    public void onFlush() {
        if (mThinkingAnalyticsSDK != null) mThinkingAnalyticsSDK.flush();
    }

    /**
     * 结束
     */
    private void logEndEventWithArgs(String params) {
        // Tracks <app>_end with e_type background. Its name matches the timer started at launch,
        // so the duration covers the time in foreground.
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "end");
            jsonObject.put("e_type", "background");
            jsonObject.put("session_step", String.valueOf(sessionStep));
            if (!TextUtils.isEmpty(params)) {
                jsonObject.put("params", params);
            }
        } catch (Exception e) {
            Util_Loggers.LogE("logEndEventWithArgs putparams异常");
        }
        logThinkingDataEvent(getAppName() + "_end", jsonObject);
    }

    /**
     * Set by applicationDidEnterBackground and cleared by applicationDidBecomeActive, so a resume
     * launch is only sent after a recorded background.
     */
    boolean isBegin = false;

    /**
     * 浏览开始
     */
    @Override
    public void logPageViewBeginEvent(String action, String params) {
        // 处理 access_type 参数
        JSONArray array = ToolsUtil.stringToJsonArray(params);
        // Saves mPageArgs from params. When an array element carries access_type, that value is
        // rewritten to "other" and the rewritten array text is kept. Otherwise the raw string is
        // kept, including when an element is not an object or params is not an array.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject.has("access_type")) {
                        jsonObject.put("access_type", "other");
                        mPageArgs = array.toString();
                        return;
                    } else {
                        mPageArgs = params;
                    }
                } catch (Exception e) {
                    mPageArgs = params;
                }
            }
        } else {
            mPageArgs = params;
        }
        // The event name is "pvbegin_" plus the lowercased action, with no app-name prefix. The
        // timer name "pvend_<action>" matches what logPageViewEndEvent tracks, so the end event
        // carries the view duration. action must be non-null, since it is lowercased outside the
        // try block.
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "pvbegin");
            jsonObject.put("action", action.toLowerCase());
            jsonObject.put("session_step", String.valueOf(sessionStep));
            if (!TextUtils.isEmpty(params)) {
                jsonObject.put("params", params);
            }
        } catch (Exception e) {
            Util_Loggers.LogE("logPageViewBeginEvent putparams异常");
        }
        logThinkingDataEvent("pvbegin_" + action.toLowerCase(), jsonObject); // 不要app名称前缀
        logThinkingDataEventTime("pvend_" + action.toLowerCase());
    }

    /**
     * 浏览开始
     */
    @Override
    public void logPageViewBeginEventWithPage(String page, String params) {
        // Keeps the page in mPageName and prefixes names with the app name. Page "shop" in app
        // "Demo" gives Demo_pvbegin_shop and starts the timer Demo_pvend_shop for
        // logPageViewEndEventWithPage.
        this.mPageName = page;
        // 处理 access_type 参数
        JSONArray array = ToolsUtil.stringToJsonArray(params);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject.has("access_type")) {
                        jsonObject.put("access_type", "other");
                        mPageArgs = array.toString();
                        return;
                    } else {
                        mPageArgs = params;
                    }
                } catch (Exception e) {
                    mPageArgs = params;
                }
            }
        } else {
            mPageArgs = params;
        }
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "pvbegin");
            jsonObject.put("page", page);
            jsonObject.put("session_step", String.valueOf(sessionStep));
            if (!TextUtils.isEmpty(params)) {
                jsonObject.put("params", params);
            }
        } catch (Exception e) {
            Util_Loggers.LogE("logPageViewBeginEventWithPage putparams异常");
        }
        logThinkingDataEvent(getAppName() + "_pvbegin_" + page, jsonObject);
        logThinkingDataEventTime(getAppName() + "_pvend_" + page);
    }

    /**
     * 浏览结束
     */
    @Override
    public void logPageViewEndEvent(String action, String params) {
        // Clears the saved page args. The event name must match the begin call's timer name for
        // the duration to be attached.
        mPageArgs = null;
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "pvend");
            jsonObject.put("action", action.toLowerCase());
            jsonObject.put("session_step", String.valueOf(sessionStep));
            if (!TextUtils.isEmpty(params)) {
                jsonObject.put("params", params);
            }
        } catch (Exception e) {
            Util_Loggers.LogE("logPageViewEndEvent putparams异常");
        }
        logThinkingDataEvent("pvend_" + action.toLowerCase(), jsonObject); // 不要加app名
    }

    /**
     * 浏览结束
     */
    @Override
    public void logPageViewEndEventWithPage(String page, String params) {
        // Clears both page name and args. The name <app>_pvend_<page> closes the timer that
        // logPageViewBeginEventWithPage started for the same page.
        mPageName = null;
        mPageArgs = null;
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "pvend");
            jsonObject.put("page", page);
            jsonObject.put("session_step", String.valueOf(sessionStep));
            if (!TextUtils.isEmpty(params)) {
                jsonObject.put("params", params);
            }
        } catch (Exception e) {
            Util_Loggers.LogE("logPageViewEndEventWithPage putparams异常");
        }
        logThinkingDataEvent(getAppName() + "_pvend_" + page, jsonObject);
    }

    /**
     * 进入后台
     */
    @Override
    public void applicationDidEnterBackground() {
        // Marks the app as backgrounded, sends the end event and records the time that
        // applicationDidBecomeActive uses to measure the absence.
        isBegin = true;
        Util_Loggers.LogE("applicationDidEnterBackground isBegin = " + isBegin);
        logEndEventWithArgs(null);
        mStartAppTime = ToolsUtil.getCurrentTimeMillis();
    }

    /**
     * 进入前台
     */
    @Override
    public void applicationDidBecomeActive() {
        Util_Loggers.LogE("applicationDidBecomeActive isBegin = " + isBegin);
        // A resume is only reported after a recorded background, so the first resume callback at
        // startup adds nothing to the init launch.
        if (isBegin) {
            isBegin = false;
            // An absence above 60, as measured by ToolsUtil.getTimeExpend, starts a new session,
            // so the resume launch is tagged "new" with session_step 1. A shorter absence
            // continues the old session.
            if (ToolsUtil.getTimeExpend(mStartAppTime, ToolsUtil.getCurrentTimeMillis()) > 60) {
                resetSession();
            }
            logLaunchEventWithType("resume", "user", null);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void logClickEvent(String action, String params) {
        // Simple variant: the name is "click_" plus the lowercased action, with no app prefix.
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "click");
            jsonObject.put("action", action.toLowerCase());
            jsonObject.put("session_step", String.valueOf(sessionStep));
            if (!TextUtils.isEmpty(params)) {
                jsonObject.put("params", params);
            }
        } catch (Exception e) {
            Util_Loggers.LogE("logClickEvent putparams异常");
        }
        logThinkingDataEvent("click_" + action.toLowerCase(), jsonObject); // 不要加app名
    }

    /**
     * 点击事件
     */
    @Override
    public void logClickEventWithPage(String page, String tab, String element, String params) {
        // action is tab + "__" + element. Page "home", tab "top" and element "btn" in app "Demo"
        // give the event Demo_click_home_top__btn with action "top__btn"; page is not lowercased
        // here.
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "click");
            jsonObject.put("page", page);
            jsonObject.put("action", tab + "__" + element);
            jsonObject.put("session_step", String.valueOf(sessionStep));
            if (!TextUtils.isEmpty(params)) {
                jsonObject.put("params", params);
            }
        } catch (Exception e) {
            Util_Loggers.LogE("logClickEventWithPage putparams异常");
        }
        logThinkingDataEvent(getAppName() + "_click_" + page + "_" + tab + "__" + element, jsonObject);
    }

    /**
     * 曝光事件
     */
    @Override
    public void logShowEvent(String action, String params) {
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "show");
            jsonObject.put("action", action.toLowerCase());
            jsonObject.put("session_step", String.valueOf(sessionStep));
            if (!TextUtils.isEmpty(params)) {
                jsonObject.put("params", params);
            }
        } catch (Exception e) {
            Util_Loggers.LogE("logShowEvent putparams异常");
        }
        logThinkingDataEvent("show_" + action.toLowerCase(), jsonObject); // 不要加app名
    }

    /**
     * 曝光事件
     */
    @Override
    public void logShowEventWithPage(String page, String tab, String element, String params) {
        // The payload page is lowercased, but the event name uses page as passed. "Home" gives
        // page "home" in the event Demo_show_Home_top__btn.
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "show");
            jsonObject.put("page", page.toLowerCase());
            jsonObject.put("action", tab + "__" + element);
            jsonObject.put("session_step", String.valueOf(sessionStep));
            if (!TextUtils.isEmpty(params)) {
                jsonObject.put("params", params);
            }
        } catch (Exception e) {
            Util_Loggers.LogE("logShowEventWithPage putparams异常");
        }
        logThinkingDataEvent(getAppName() + "_show_" + page + "_" + tab + "__" + element, jsonObject);
    }

    /**
     * 任务事件
     */
    @Override
    public void logTaskEvent(String action, String params) {
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "task");
            jsonObject.put("action", action.toLowerCase());
            jsonObject.put("session_step", String.valueOf(sessionStep));
            // Params are left out when empty or exactly "[]". The helper methods below produce
            // "[]" when building their array fails before the element is added.
            if (!TextUtils.isEmpty(params) && !params.equals("[]")) {
                jsonObject.put("params", params);
            }
        } catch (Exception e) {
            Util_Loggers.LogE("logTaskEvent action = " + action + "异常" + " msg = " + e.getMessage());
        }
        logThinkingDataEvent("task_" + action.toLowerCase(), jsonObject); // 不要加app名
    }

    /**
     * 任务事件
     */
    @Override
    public void logCustomEventSdk(String action, String params) {
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        // The event name becomes "task_sdk_" plus the lowercased action. params must parse as a
        // single JSON object, which is wrapped in an array. Other input throws inside the try
        // block, and the event is then sent without params.
        String e_type = "sdk_" + action.toLowerCase();
        try {
            jsonObject.put("event_type", "task");
            jsonObject.put("action", e_type);
            jsonObject.put("session_step", String.valueOf(sessionStep));
            if (!TextUtils.isEmpty(params) && !params.equals("[]")) {
                JSONArray array = new JSONArray();
                JSONObject json = (new JSONObject(params));
                array.put(json);
                jsonObject.put("params", array.toString());
            }
        } catch (Exception e) {
            Util_Loggers.LogE("logCustomEvent put params异常");
        }
        logThinkingDataEvent("task_" + e_type, jsonObject); // 不要加app名
    }

    /**
     * 任务事件
     */
    @Override
    public void logTaskEventWithPage(String page, String tab, String element, boolean status, String params) {
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "task");
            jsonObject.put("page", page);
            jsonObject.put("action", tab + "__" + element);
            // status is sent as "1" for true and "-1" for false.
            jsonObject.put("status", (status ? "1" : "-1"));
            jsonObject.put("session_step", String.valueOf(sessionStep));
            if (!TextUtils.isEmpty(params)) {
                jsonObject.put("params", params);
            }
        } catch (Exception e) {
            Util_Loggers.LogE("logTaskEventWithPage私参put异常");
        }
        logThinkingDataEvent(getAppName() + "_task_" + page + "_" + tab + "__" + element, jsonObject);
    }

    /**
     * 事件上报，传入参数；SDK未初始化时先缓存
     */
    private void logThinkingDataEvent(String eventName, JSONObject params) {
        // Single exit for every event. With a client, null params become an empty object, and
        // getArgs adds the common fields before track. Without one, the raw params are queued in
        // mEventReportList under the event name for setThinkingDataCache.
        if (mThinkingAnalyticsSDK != null) {
            if (params == null) {
                params = new JSONObject();
            }
            JSONObject jsonObject = getArgs(params);
            mThinkingAnalyticsSDK.track(eventName, jsonObject);
        } else {
            Map<String, JSONObject> map = new HashMap<>();
            map.put(eventName, params);
            mEventReportList.add(map);
            Util_Loggers.LogE("请先初始化数数");
        }
    }

    /**
     * 当用户退后台在切回的时候或者重启则reset
     */
    private void resetSession() {
        // Has ToolsUtil create a new session id and reads it back, then zeroes both counters so
        // the next launch is "new" with step 1.
        ToolsUtil.setSessionId();
        userSession = ToolsUtil.getSessionId();
        sessionStep = 0;
        newSession = 0;
    }

    /**
     * 上传归因数据属性
     */
    @Override
    public void updateTrackerNetwork(String attrNetwork, String attrCampaign, String attrAdgroup,
                                     String attrCreative, String attrTracker, String installBeginTime) {
        // Only non-empty values are included and saved under "tb_*" preference keys, which
        // initArgs reads on later launches. The in-memory attribution fields change at once, so
        // the events that follow carry them. The properties go out through user_set (or are queued
        // while the client is null), and the client is flushed right away.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(attrNetwork)) {
                jsonObject.put("network", attrNetwork);
                Util_CommPrefers.saveUserProperty("tb_network", attrNetwork);
                mAttrNetwork = attrNetwork;
            }
            if (!TextUtils.isEmpty(attrCampaign)) {
                jsonObject.put("campaign", attrCampaign);
                Util_CommPrefers.saveUserProperty("tb_campaign", attrCampaign);
                mAttrCampaign = attrCampaign;
            }
            if (!TextUtils.isEmpty(attrAdgroup)) {
                jsonObject.put("adGroup", attrAdgroup);
                Util_CommPrefers.saveUserProperty("tb_adgroup", attrAdgroup);
                mAttrAdgroup = attrAdgroup;
            }
            if (!TextUtils.isEmpty(attrCreative)) {
                jsonObject.put("creative", attrCreative);
                Util_CommPrefers.saveUserProperty("tb_creative", attrCreative);
                mAttrCreative = attrCreative;
            }
            if (!TextUtils.isEmpty(attrTracker)) {
                jsonObject.put("tracker", attrTracker);
                Util_CommPrefers.saveUserProperty("tb_tracker", attrTracker);
                mAttrTracker = attrTracker;
            }
            if (!TextUtils.isEmpty(installBeginTime)) {
                jsonObject.put("install_timestamp", installBeginTime);
                Util_CommPrefers.saveUserProperty("tb_install_timestamp", installBeginTime);
            }
            setUserProperty(jsonObject, false);
            if (mThinkingAnalyticsSDK != null) mThinkingAnalyticsSDK.flush();
        } catch (Exception e) {
            Util_Loggers.LogE("归因属性put异常");
        }
    }

    /**
     * 添加通用属性
     */
    private JSONObject getArgs(JSONObject jsonObject) {
        // Writes the common fields into the caller's object in place and returns that same object;
        // params keys with the same names are overwritten. With org.json, put with a null value
        // removes the key, so unset fields are left out. One example is adid before the lookup
        // finishes. mUuId is sent under device_model.
        try {
            jsonObject.put("user_id", mUserId);
            jsonObject.put("appid", mAppId);
            jsonObject.put("app_name", getAppName());
            jsonObject.put("package", mPackageName);
            jsonObject.put("session_id", userSession);
            jsonObject.put("event_timestamp", String.valueOf(ToolsUtil.getCurrentTimeMillis()));
            jsonObject.put("device_id", mDeviceId);
            jsonObject.put("imei", mImei);
            jsonObject.put("oaid", QQSDKOaid.instance().getOaId());
            jsonObject.put("caid", "");
            jsonObject.put("os", "android");
            jsonObject.put("os_version", Build.VERSION.RELEASE + "");
            jsonObject.put("manufacturer", Build.BRAND);
            jsonObject.put("manufacturer_1", manufacturer_1);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("device_model", mUuId);
            jsonObject.put("carrier", mCarrier);
            jsonObject.put("network_type", mNetworkType);
            jsonObject.put("screen_height", mScreenHeight);
            jsonObject.put("screen_width", mScreenWidth);
            jsonObject.put("screen_scale", mScreenDensity);
            jsonObject.put("battery", mCurrentBattery);
            jsonObject.put("is_powersave", mIsPowerSave);
            jsonObject.put("tdisk_space", mAvailTotalSpace);
            jsonObject.put("disk_space", mDiskSpace);
            jsonObject.put("t_memory", mTotalMemory);
            jsonObject.put("memory", mAvailMemory);
            jsonObject.put("t_memory_1", mTotalMemory_1);
            jsonObject.put("memory_1", mAvailMemory_1);
            jsonObject.put("cpu_64bits", mCpu64bits);
            jsonObject.put("cpu_count", mCpuCount);
            jsonObject.put("cpu_type", mCpuType);
            jsonObject.put("language_code", mLanguageCode);
            jsonObject.put("language_name", mLanguageName);
            jsonObject.put("country_code", mCountryCode);
            jsonObject.put("tbsdk_version", mSdkVersion);
            // af_id is only added when QQSDKAttribution has a non-empty value.
            if (!TextUtils.isEmpty(QQSDKAttribution.instance().getAfId())) {
                jsonObject.put("af_id", QQSDKAttribution.instance().getAfId());
            }
            jsonObject.put("attribution_type", QQSDKAttribution.instance().getAttributionType());
            jsonObject.put("adid", mGAdId);
            jsonObject.put("tb_install_time", mInstallTime);
            jsonObject.put("attr_network", mAttrNetwork);
            jsonObject.put("attr_campaign", mAttrCampaign);
            jsonObject.put("attr_adgroup", mAttrAdgroup);
            jsonObject.put("attr_creative", mAttrCreative);
            jsonObject.put("attr_tracker", mAttrTracker);
            jsonObject.put("sdk_source", 0);
            return jsonObject;
        } catch (Exception e) {
            Util_Loggers.LogE("用户属性put异常");
        }
        return jsonObject;
    }

    /**
     * 是否是平板
     */
    private boolean isPad() {
        // A large or xlarge screen layout counts as a tablet. Any failure, such as a null
        // Application, gives false.
        boolean isPad = false;
        try {
            isPad = (ToolsUtil.getApplication().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Exception e) {
            isPad = false;
        }
        return isPad;
    }

    /**
     * 首次安装时设置的用户属性
     */
    private JSONObject setUserPropertyOnce() {
        // Full first-install property set. first_open_timestamp and tb_install_time both come from
        // mInstallTime, which initThinkingData has just set to the current time.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("first_open_timestamp", mInstallTime);
            jsonObject.put("last_open_timestamp", ToolsUtil.getCurrentTimeMillis());
            jsonObject.put("zone_offset", ToolsUtil.getTimeZoneOffset());
            jsonObject.put("useragent", mUserAgent);
            jsonObject.put("user_id", mUserId);
            jsonObject.put("device_id", mDeviceId);
            jsonObject.put("imei", mImei);
            jsonObject.put("oaid", QQSDKOaid.instance().getOaId());
            jsonObject.put("os", "android");
            jsonObject.put("os_version", Build.VERSION.RELEASE + "");
            jsonObject.put("manufacturer", Build.BRAND);
            jsonObject.put("manufacturer_1", manufacturer_1);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("is_pad", isPad());
            jsonObject.put("screen_height", mScreenHeight);
            jsonObject.put("screen_width", mScreenWidth);
            jsonObject.put("screen_scale", mScreenDensity);
            jsonObject.put("tdisk_space", mAvailTotalSpace);
            jsonObject.put("t_memory", mTotalMemory);
            jsonObject.put("cpu_64bits", mCpu64bits);
            jsonObject.put("cpu_count", mCpuCount);
            jsonObject.put("cpu_type", mCpuType);
            jsonObject.put("attribution_type", QQSDKAttribution.instance().getAttributionType());
            jsonObject.put("adid", mGAdId);
            jsonObject.put("tb_install_time", mInstallTime);
            jsonObject.put("channel", ToolsUtil.getChannelName());
            jsonObject.put("install_source", mInstallSource);
            jsonObject.put("install_source_v2", mInstallSourceV2);
            jsonObject.put("install_source_v3", mInstallSourceV3);
            jsonObject.put("tb_first_install_time", firstInstallTime);
            jsonObject.put("tb_last_install_time", lastInstallTime);
            return jsonObject;
        } catch (JSONException e) {
            Util_Loggers.LogE("用户属性put异常");
        }
        return jsonObject;
    }

    /**
     * 非首次启动时设置的用户属性
     */
    private JSONObject setUserPropertyTimes() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("last_open_timestamp", ToolsUtil.getCurrentTimeMillis());
            return jsonObject;
        } catch (JSONException e) {
            Util_Loggers.LogE("用户属性put异常");
        }
        return jsonObject;
    }

    /**
     * 设置用户属性
     *
     * @param isOnce 是否只设置一次
     */
    @Override
    public void setUserProperty(String jsonObject, boolean isOnce) {
        // Empty input returns without queueing. Other text is parsed by
        // ToolsUtil.stringToJsonObject and sent through the JSONObject overload.
        Util_Loggers.LogE("jsonObject === " + jsonObject);
        if (TextUtils.isEmpty(jsonObject)) return;
        setUserProperty(ToolsUtil.stringToJsonObject(jsonObject), isOnce);
    }

    /**
     * 设置用户属性
     *
     * @param isOnce     是否只设置一次
     * @param jsonObject 用户属性传入参数
     */
    @Override
    public void setUserProperty(JSONObject jsonObject, boolean isOnce) {
        // isOnce picks the SDK's user_setOnce over user_set. Without a client, the object is
        // queued unchanged with its isOnce flag and gets the common fields on replay.
        if (mThinkingAnalyticsSDK != null) {
            JSONObject jsonObject_ = addUserPropertyCommArgs(jsonObject);
            Util_Loggers.LogE("setUserProperty isOnce = " + isOnce + " jsonObject_ " + jsonObject_.toString());
            if (isOnce) {
                mThinkingAnalyticsSDK.user_setOnce(jsonObject_);
            } else {
                mThinkingAnalyticsSDK.user_set(jsonObject_);
            }
        } else {
            Map<Boolean, JSONObject> map = new HashMap<>();
            map.put(isOnce, jsonObject);
            mUserDataReportList.add(map);
            Util_Loggers.LogE("请先初始化数数");
        }
    }

    /**
     * 新增用户属性
     *
     * @param jsonObject 用户属性传入参数
     */
    @Override
    public void addUserProperty(JSONObject jsonObject) {
        // Common fields are merged before the SDK's user_add call. When the client is null, the
        // object is queued under "userAdd".
        if (mThinkingAnalyticsSDK != null) {
            JSONObject jsonObject_ = addUserPropertyCommArgs(jsonObject);
            mThinkingAnalyticsSDK.user_add(jsonObject_);
        } else {
            Map<String, JSONObject> map = new HashMap<>();
            map.put("userAdd", jsonObject);
            mAddUserDataReportList.add(map);
            Util_Loggers.LogE("请先初始化数数");
        }
    }

    /**
     * 新增用户属性
     *
     * @param jsonString 用户属性传入参数
     */
    @Override
    public void addUserProperty(String jsonString) {
        // Unlike the JSONObject overload, a string arriving before the client exists is logged and
        // dropped, not queued.
        if (mThinkingAnalyticsSDK != null) {
            addUserProperty(ToolsUtil.stringToJsonObject(jsonString));
        } else {
            Util_Loggers.LogE("收仓请先初始化数数");
        }
    }

    @Override
    public String getDistinctId() {
        // Returns an empty string until the client exists.
        if (mThinkingAnalyticsSDK != null) {
            return mThinkingAnalyticsSDK.getDistinctId();
        }
        return "";
    }

    @Override
    public String getSdkVersion() {
        return mSdkVersion;
    }

    /**
     * 添加用户通用属性
     */
    private JSONObject addUserPropertyCommArgs(JSONObject jsonObject) {
        // Reads the distinct id from the client, so it must only run once the client exists; both
        // callers check that first. It changes and returns the same object, and null passes
        // through unchanged.
        if (jsonObject != null) {
            try {
                jsonObject.put("distinct_id", mThinkingAnalyticsSDK.getDistinctId());
                jsonObject.put("appid", mAppId);
                jsonObject.put("app_name", getAppName());
                jsonObject.put("package", mPackageName);
                jsonObject.put("app_version", mAppVersion);
                jsonObject.put("tbsdk_version", mSdkVersion);
                jsonObject.put("tb_first_install_time", firstInstallTime);
                jsonObject.put("tb_last_install_time", lastInstallTime);
            } catch (JSONException e) {
                Util_Loggers.LogE("JSON转换异常");
            }
        }
        return jsonObject;
    }


    /**
     * 数仓订阅上报
     */
    @Override
    public void subscribeAppContent(String iapId, String subTime, double price, String currency, String pageSource) {
        // Sent as a page task. The event is <app>_task_store_content__subscribe with status "1",
        // and params is a one-element array with the sub_* fields.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sub_iap_id", iapId);
            jsonObject.put("sub_time", subTime);
            jsonObject.put("sub_price", price);
            jsonObject.put("sub_currency", currency);
            jsonObject.put("sub_page_source", pageSource);
            jsonArray.put(jsonObject);
            logTaskEventWithPage("store", "content", "subscribe", true, jsonArray.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("数仓订阅上报异常 msg = " + e.getMessage());
        }
    }

    /**
     * 数仓内购上报
     */
    @Override
    public void purchaseAppContent(String iapId, double price, String currency, String pageSource) {
        // Same path as subscribeAppContent with element "iap", giving the event
        // <app>_task_store_content__iap.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("store_iap_id", iapId);
            jsonObject.put("com_iap_price", price);
            jsonObject.put("iap_currency", currency);
            jsonObject.put("iap_page_source", pageSource);
            jsonArray.put(jsonObject);
            logTaskEventWithPage("store", "content", "iap", true, jsonArray.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("数仓内购上报异常 msg = " + e.getMessage());
        }
    }

    /**
     * 处理公共的埋点属性组合，errorCode 为 999 时不上报错误码
     */
    private void logJsonToStringEvent(String action, String scenes, int errorCode, String ad_type) {
        // Wraps scenes, an optional errorcode and an optional ad_type in a one-element array and
        // sends it as task_<action>; 999 means "no error code". logSplashLocation("home") gives
        // task_splash_location with params [{"scenes":"home"}]. logErrorLocation("home", 3,
        // "banner") also adds errorcode 3 and ad_type.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scenes", scenes);
            if (errorCode != 999) jsonObject.put("errorcode", errorCode);
            if (ad_type != null) jsonObject.put("ad_type", ad_type);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            Util_Loggers.LogE("logJsonToStringEvent 异常 = " + e.getMessage());
        }
        logTaskEvent(action, jsonArray.toString());
    }

    /**
     * 首页浏览开始
     */
    @Override
    public void logPvBeginHomeEvent() {
        // Tracks pvbegin_home with the fixed action home and no params. Unlike
        // logPageViewBeginEvent, it starts no pvend timer and leaves mPageArgs untouched.
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_type", "pvbegin");
            jsonObject.put("action", "home");
            jsonObject.put("session_step", String.valueOf(sessionStep));
        } catch (Exception e) {
            Util_Loggers.LogE("logPvBeginHomeEvent 异常 = " + e.getMessage());
        }
        logThinkingDataEvent("pvbegin_" + "home".toLowerCase(), jsonObject); // 不要app名称前缀
    }

    /**
     * 开屏信息上报
     */
    @Override
    public void logSplashLocation(String scenes) {
        logJsonToStringEvent("splash_location", scenes, 999, null);
    }

    /**
     * 插屏信息上报
     */
    @Override
    public void logInterLocation(String scenes) {
        logJsonToStringEvent("interstitial_location", scenes, 999, null);
    }

    /**
     * 激励视频信息上报
     */
    @Override
    public void logRewardLocation(String scenes) {
        logJsonToStringEvent("reward_location", scenes, 999, null);
    }


    /**
     * 原生信息上报
     */
    @Override
    public void logNativeLocation(String scenes) {
        logJsonToStringEvent("native_location", scenes, 999, null);
    }

    /**
     * 广告位错误上报
     */
    @Override
    public void logErrorLocation(String scenes, int errorCode, String ad_type) {
        logJsonToStringEvent("location_error", scenes, errorCode, ad_type);
    }

    /**
     * 订阅页一次曝光
     */
    @Override
    public void logPvBeginSubscribe(String scenes, String iap_type) {
        // Tracks pvbegin_subscribe, with params as a one-element array holding scenes and
        // iap_type; no pvend timer is started.
        sessionStep++;
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject.put("event_type", "pvbegin");
            jsonObject.put("action", "subscribe");
            jsonObject.put("session_step", String.valueOf(sessionStep));
            jsonObject1.put("scenes", scenes);
            jsonObject1.put("iap_type", iap_type);
            jsonArray.put(jsonObject1);
            jsonObject.put("params", jsonArray.toString());
        } catch (Exception e) {
            Util_Loggers.LogE("logPvBeginSubscribe 异常 = " + e.getMessage());
        }
        logThinkingDataEvent("pvbegin_subscribe", jsonObject); // 不要app名称前缀
    }

    /**
     * 订阅页-点击购买
     */
    @Override
    public void logClickSubscribe(String scenes, String name, double price_s2s, String currency, String iap_type) {
        // Sent as click_subscribe through logClickEvent. currency is uppercased, so a null
        // currency throws inside the try block. The event then goes out with params "[]", which
        // logClickEvent keeps.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scenes", scenes);
            jsonObject.put("name", name);
            jsonObject.put("price_s2s", price_s2s);
            jsonObject.put("dk_currency", currency.toUpperCase());
            jsonObject.put("iap_type", iap_type);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            Util_Loggers.LogE("logClickSubscribe 异常 = " + e.getMessage());
        }
        logClickEvent("subscribe", jsonArray.toString());
    }

    /**
     * 订阅成功
     */
    @Override
    public void logSubscribeSuccess(String scenes, String name, double price_s2s, double revenue_s2s,
                                    String iap_type, String internal_type, String sub_type, String suc_type,
                                    String currency, String transaction_id, int zone_offset_s2s, double purchase_date_s2s) {
        // Sent as task_subscribe_success. A null currency leaves the array empty, and logTaskEvent
        // then leaves params out.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scenes", scenes);
            jsonObject.put("name", name);
            jsonObject.put("price_s2s", price_s2s);
            jsonObject.put("revenue_s2s", revenue_s2s);
            jsonObject.put("iap_type", iap_type);
            jsonObject.put("internal_type", internal_type);
            jsonObject.put("sub_type", sub_type);
            jsonObject.put("suc_type", suc_type);
            jsonObject.put("dk_currency", currency.toUpperCase());
            jsonObject.put("transaction_id", transaction_id);
            jsonObject.put("zone_offset_s2s", zone_offset_s2s);
            jsonObject.put("purchase_date_s2s", purchase_date_s2s);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            Util_Loggers.LogE("logSubscribeSuccess 异常 = " + e.getMessage());
        }
        logTaskEvent("subscribe_success", jsonArray.toString());
    }

    /**
     * 接口返回结果上报
     */
    @Override
    public void logApiResult(String api_user_id, int http_code, String api_type, long duration, String api_code, String api_msg) {
        // Sent as task_api_result, with the call details in a one-element array.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("http_code", http_code);
            jsonObject.put("api_user_id", api_user_id);
            jsonObject.put("duration", duration);
            jsonObject.put("api_type", api_type);
            jsonObject.put("api_code", api_code);
            jsonObject.put("api_msg", api_msg);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            Util_Loggers.LogE("logApiResult 异常 = " + e.getMessage());
        }
        logTaskEvent("api_result", jsonArray.toString());
    }

    /**
     * 金币奖励上报
     */
    @Override
    public void logRewardCoin(String api_user_id) {
        // Sent as task_coin_reward, carrying only api_user_id.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("api_user_id", api_user_id);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            Util_Loggers.LogE("logRewardCoin 异常 = " + e.getMessage());
        }
        logTaskEvent("coin_reward", jsonArray.toString());
    }

    /**
     * 设置 zz_sku_id 用户属性
     */
    private void IsZW() {
        // Called only on first install. It sets zz_sku_id through user_set: "a" when the remote
        // config reports online earning, "b" otherwise.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("zz_sku_id", ConfigurationList.getJsonRootBean().getIsOnlineEarning() ? "a" : "b");
            setUserProperty(jsonObject, false);
        } catch (Exception e) {
            Util_Loggers.LogE("IsZW 异常 = " + e.getMessage());
        }
    }
}
