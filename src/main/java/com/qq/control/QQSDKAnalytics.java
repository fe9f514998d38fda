/*
 * Routes the SDK's analytics calls to a backend class that is looked up by name at run time, so
 * the app keeps working when that class is absent from the build. checkAnalytics loads the backend
 * through its static instance() method and sets a static enable flag. Every forwarding method then
 * tests that flag, and most also test the backend reference; it either delegates or writes an
 * error log, returning "" or 0 where a value is expected. checkAnalytics must therefore succeed
 * before initThinkingData or any event call has an effect. initThinkingData also records in a
 * preference whether the user counts as new, based on a stored install time, then hands the
 * backend the reason flag set through setReasonFlag before initializing it.
 */
package com.qq.control;

import android.content.Context;

import com.qq.control.Interface.IAnalytics;
import com.qq.tools.Util_Loggers;
import com.qq.tools.savedata.Util_CommPrefers;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * instance() gives a lazily created shared object, but the public constructor also allows separate
 * objects; those share analyticsEnable, yet each holds its own iAnalytics.
 */
public class QQSDKAnalytics {
    public QQSDKAnalytics() {
    }


    /**
     * Set by checkAnalytics to the loaded backend class and used there only for the reflective
     * method lookup.
     */
    Class thinkingManagerClass = null;
    /**
     * The backend, reached through the IAnalytics interface; it stays null until checkAnalytics
     * gets a non-null result from instance().
     */
    IAnalytics iAnalytics = null;
    private static final String INVOKE_CLASS_NAME = "com.qq.analytics.ThinkingManager";
    /**
     * Static, so once any instance succeeds in checkAnalytics, the early return there gives true
     * for all instances, even one whose own iAnalytics is still null; the forwarders that also
     * test iAnalytics then only log.
     */
    private static boolean analyticsEnable = false;
    private static QQSDKAnalytics QQSDKAnalyticsInstance;
    public static final String analyticsVer = "2";
    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static QQSDKAnalytics instance(){
        if (QQSDKAnalyticsInstance == null){
            QQSDKAnalyticsInstance = new QQSDKAnalytics();
        }
        return QQSDKAnalyticsInstance;
    }
    /**
     * Must run and return true before initThinkingData or any forwarder does real work.
     */
    protected boolean checkAnalytics() {
        boolean res = false;


        if (analyticsEnable){ //已经获取过了 那就直接返回true
            return true;
        }

        // Any failure in this block lands in the catch and leaves the flag false, so a later call
        // tries the lookup again. Examples are ClassNotFoundException when the backend class is
        // not packaged, NoSuchMethodException, or a ClassCastException from a backend that does
        // not implement IAnalytics.
        try {
            thinkingManagerClass = Class.forName(INVOKE_CLASS_NAME);
            Method m = thinkingManagerClass.getMethod("instance");
            // Passing the Class object as receiver works because Method.invoke ignores the
            // receiver for a static method; if instance() were not static, the call would throw
            // IllegalArgumentException and be caught below.
            iAnalytics = (IAnalytics) m.invoke(thinkingManagerClass);
            if (iAnalytics != null){
                analyticsEnable = true;
            }

            // When instance() returns null the flag is not set, so this returns false and the next
            // call repeats the reflection.
            res = analyticsEnable;
        } catch (Exception e) {
            Util_Loggers.LogE("ThinkingManager 反射异常 Exception = " + e.toString());

            res = false;
        }
        return res;
    }

    /**
     * Expected after checkAnalytics has returned true; without that, the preference step below
     * still runs, but the backend is neither configured nor initialized.
     */
    protected void initThinkingData(final Context context,  final String appId, final String serverUrl, final String channel) {
        int defaultReasonFlag = 1;
        long installAppTime = 0;
        boolean isExcept = false;
        try {
            // A missing key reads as the default 0, which is treated the same as a first run.
            installAppTime = Util_CommPrefers.getLong("tb_installTime", 0);
        } catch (Exception e){
            Util_Loggers.LogE(" initThinkingData Exception = " + e.getMessage());
            isExcept  = true;
        }

        // The flag is 1 only when the stored time is 0 and the read did not throw. For example, a
        // stored 1500 gives 0, and a read that throws also gives 0 even though installAppTime
        // stayed 0.
        defaultReasonFlag = (0 == installAppTime && !isExcept)?1:0;

        // Only flag 0 writes the preference, forcing it to false; with flag 1 whatever was stored
        // stays unchanged.
        if (defaultReasonFlag == 0){ //为1才是新方案的新用户
            Util_CommPrefers.putBoolean("IS_ABTEST_NEWUEER", false);
        }



        if (analyticsEnable && iAnalytics != null){

            // Must come before initThinkingData so the backend has the flag when it initializes.
            // The value sent is the field mReasonFlag (default 1, changed only by setReasonFlag);
            // defaultReasonFlag above only decides the preference write.
            iAnalytics.setReasonFlag(mReasonFlag);

            iAnalytics.initThinkingData(context, appId, serverUrl, channel);
        } else {
            Util_Loggers.LogE("initThinkingData contentPackages  = false");
        }
    }

    /**
     * Each forwarder below follows one pattern: delegate when both the flag and the backend are
     * set, otherwise write an error log and drop the call; nothing is queued for a later retry.
     */
    public void applicationDidEnterBackground() {
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.applicationDidEnterBackground();
        } else {
            Util_Loggers.LogE("applicationDidEnterBackground contentPackages  = false");

        }
    }

    public void applicationDidBecomeActive() {
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.applicationDidBecomeActive();
        } else {
            Util_Loggers.LogE("applicationDidBecomeActive contentPackages  = false");
        }
    }

    public void logLaunchEventWithType(String type, String origin_ad_name, String ext_data){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logLaunchEventWithType(type, origin_ad_name, ext_data);
        } else {
            Util_Loggers.LogE("logLaunchEventWithType contentPackages  = false");

        }
    }

    public void logTaskEvent(String task_id , String task_name) {
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logTaskEvent(task_id, task_name);
        } else {
            Util_Loggers.LogE("logTaskEvent contentPackages  = false");

        }
    }

    public void logCustomEventSdk(String tag , String jsonString){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logCustomEventSdk(tag, jsonString);
        } else {
            Util_Loggers.LogE("logCustomEventSdk contentPackages  = false");
        }
    }
    public void logShowEvent(String origin_ad_name , String origin_ad_info){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logShowEvent(origin_ad_name, origin_ad_info);
        } else {
            Util_Loggers.LogE("logShowEvent contentPackages  = false");

        }
    }
    public void logClickEvent(String origin_ad_name , String origin_ad_info){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logClickEvent(origin_ad_name, origin_ad_info);
        } else {
            Util_Loggers.LogE("logClickEvent contentPackages  = false");

        }
    }

    public void logPageViewBeginEvent(String page_name, String origin_ad_info){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logPageViewBeginEvent(page_name, origin_ad_info);
        } else {
            Util_Loggers.LogE("logPageViewBeginEvent contentPackages  = false");

        }
    }

    /**
     * When disabled this logs the applicationDidEnterBackground text, so search for that text when
     * tracing a flush that did nothing.
     */
    public void onFlush(){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.onFlush();
        } else {
            Util_Loggers.LogE("applicationDidEnterBackground contentPackages  = false");
        }
    }

    public void logPageViewEndEvent(String page_name, String origin_ad_info){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logPageViewEndEvent(page_name, origin_ad_info);
        } else {
            Util_Loggers.LogE("logPageViewEndEvent contentPackages  = false");

        }
    }

    public void logPageViewBeginEventWithPage(String event_name, String page){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logPageViewBeginEventWithPage(event_name, page);
        } else {
            Util_Loggers.LogE("logPageViewBeginEventWithPage contentPackages  = false");

        }

    }

    public void logPageViewEndEventWithPage(String event_name, String page){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logPageViewEndEventWithPage(event_name, page);
        } else {
            Util_Loggers.LogE("logPageViewEndEventWithPage contentPackages  = false");

        }
    }

    /**
     * Returns 0 when disabled. It checks only the static flag, not iAnalytics; the flag is set
     * only after checkAnalytics got a non-null backend for the instance that ran it.
     */
    public long getFirstInstallDate(){
        long res = 0;
        if (analyticsEnable){

            res = iAnalytics.getFirstInstallDate();
            return res;
        } else {
            Util_Loggers.LogE("getFirstInstallDate contentPackages  = false");

        }
        return 0;
    }

    public void logTaskEventWithPage(String task_id , String task_name, String app_state, boolean inritial_state, String ext_data){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logTaskEventWithPage(task_id, task_name, app_state, inritial_state, ext_data);
        } else {
            Util_Loggers.LogE("logTaskEventWithPage contentPackages  = false");

        }
    }

    public void logShowEventWithPage(String origin_ad_name , String ad_type, String origin_ad_info, String app_state){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logShowEventWithPage(origin_ad_name, ad_type, origin_ad_info, app_state);
        } else {
            Util_Loggers.LogE("logShowEventWithPage contentPackages  = false");

        }

    }
    public void logClickEventWithPage(String origin_ad_name , String ad_type, String origin_ad_info, String app_state){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logClickEventWithPage(origin_ad_name, ad_type, origin_ad_info, app_state);
        } else {
            Util_Loggers.LogE("logClickEventWithPage contentPackages  = false");

        }
    }

    /**
     * Takes a JSONObject; the String overload below takes JSON text and passes it unchanged to the
     * backend's String overload.
     */
    public void setUserProperty(JSONObject obj, boolean first){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.setUserProperty(obj, first);
        } else {
            Util_Loggers.LogE("setUserProperty contentPackages  = false");

        }
    }

    //Unity使用
    public void setUserProperty(String jsonObject, boolean first){
        // Logged at error level on every call and before the enable check, so the raw JSON text
        // reaches the log even when analytics is off.
        Util_Loggers.LogE("jsonObject === " + jsonObject);
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.setUserProperty(jsonObject, first);
        } else {
            Util_Loggers.LogE("setUserProperty Unity用 contentPackages  = false");

        }
    }

    public void updateTrackerNetwork(String channel_id, String ad_request,
                                     String impression, String click, String rewardedvideo,
                                     String purchase){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.updateTrackerNetwork(channel_id, ad_request, impression, click, rewardedvideo, purchase);
        } else {
            Util_Loggers.LogE("updateTrackerNetwork contentPackages  = false");

        }
    }

    /**
     * Returns "" when disabled, so a caller cannot tell an unavailable backend from an empty id
     * returned by the backend.
     */
    public String getDistinctId() {
        if (analyticsEnable && iAnalytics != null){
            return iAnalytics.getDistinctId();
        }else {
            Util_Loggers.LogE("getDistinctId contentPackages  = false");

        }
        return "";
    }

    /**
     * Same "" fallback as getDistinctId when the backend is not available.
     */
    public String getGAdId() {
        if (analyticsEnable && iAnalytics != null){
            return iAnalytics.getGAdId();
        }else {
            Util_Loggers.LogE("getGAdId contentPackages  = false");

        }
        return "";
    }

    public void subscribeAppContent(String currencyType, String subscriptionId, double currencyAmount, String pricingTier, String description){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.subscribeAppContent(currencyType, subscriptionId, currencyAmount, pricingTier, description);
        } else {
            Util_Loggers.LogE("subscribeAppContent contentPackages  = false");
        }
    }

    public void purchaseAppContent(String currencyType, double c, String purchaseId, String targetContentId){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.purchaseAppContent(currencyType, c, purchaseId, targetContentId);
        } else {
            Util_Loggers.LogE("purchaseAppContent contentPackages  = false");
        }
    }

    /**
     * JSONObject form; the String overload below forwards JSON text to the backend's own String
     * overload.
     */
    public void addUserProperty(JSONObject jsonObject){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.addUserProperty(jsonObject);
        } else {
            Util_Loggers.LogE("addUserProperty contentPackages  = false");

        }

    }

    public void addUserProperty(String jsonObject){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.addUserProperty(jsonObject);
        } else {
            Util_Loggers.LogE("addUserProperty Unity使用 contentPackages  = false");

        }

    }

    public void setThinkingDataDebugLog(){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.setThinkingDataDebugLog();
        } else {
            Util_Loggers.LogE("setThinkingDataDebugLog Unity使用 contentPackages  = false");

        }
    }

    /**
     * The version is logged only after the backend accepted it; in the disabled branch it is
     * dropped, and getSdkVersion then returns "".
     */
    public void setSdkVersion(String SdkVersion){
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.setSdkVersion(SdkVersion);
            Util_Loggers.LogE("setSdkVersion mSdkVersion  = " + SdkVersion);
        } else {
            Util_Loggers.LogE("setSdkVersion contentPackages  = false");
        }
    }

    /**
     * Returns "" when disabled, matching the other string getters.
     */
    public String getSdkVersion(){
        if (analyticsEnable && iAnalytics != null){
            return iAnalytics.getSdkVersion();
        } else {
            Util_Loggers.LogE("getSdkVersion contentPackages  = false");

        }
        return "";
    }

    public void logPvBeginHomeEvent() {
        if (analyticsEnable && iAnalytics != null)
        {
            iAnalytics.logPvBeginHomeEvent();
        } else {
            Util_Loggers.LogE("logPvBeginHome contentPackages  = false");
        }
    }

    public void logSplashLocation(String location) {
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logSplashLocation(location);
        } else {
            Util_Loggers.LogE("logSplashLocation contentPackages  = false");

        }
    }



    public void logInterLocation(String location) {
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logInterLocation(location);
        } else {
            Util_Loggers.LogE("logInterLocation contentPackages  = false");
        }
    }

    public void logRewardLocation(String location) {
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logRewardLocation(location);
        } else {
            Util_Loggers.LogE("logRewardLocation contentPackages  = false");
        }
    }

    public void logNativeLocation(String location) {
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logNativeLocation(location);
        } else {
            Util_Loggers.LogE("logNativeLocation contentPackages  = false");
        }

    }

    public void logErrorLocation(String location, int errorCode, String errorMsg) {
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logErrorLocation(location,errorCode,errorMsg);
        } else {
            Util_Loggers.LogE("logErrorLocation contentPackages  = false");
        }
    }

    public void logPvBeginSubscribe(String currencyType, String languageLocale) {
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logPvBeginSubscribe(currencyType,languageLocale);
        } else {
            Util_Loggers.LogE("logPvBeginSubscribe contentPackages  = false");
        }
    }

    public void logClickSubscribe(String currencyType, String subscriptionId, double currencyAmount, String pricingTier, String subscriptionCycle) {
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logClickSubscribe(currencyType, subscriptionId, currencyAmount, pricingTier, subscriptionCycle);
        } else {
            Util_Loggers.LogE("logClickSubscribe contentPackages  = false");
        }
    }

    /**
     * All twelve values are forwarded in the same order; keep that order in step with IAnalytics
     * when changing this signature.
     */
    public void logSubscribeSuccess(String payment_method, String currencyType, double currencyAmount, double rawCurrencyAmount, String exchangeCurrencyType
            , String exchangeRate, String freeTime, String subscriptionId, String isFirstSubscribe
            , String title, int amountInCents, double productPrice) {
        if (analyticsEnable && iAnalytics != null){
            iAnalytics.logSubscribeSuccess(payment_method, currencyType, currencyAmount, rawCurrencyAmount,exchangeCurrencyType
                    , exchangeRate,freeTime,subscriptionId,isFirstSubscribe
                    , title, amountInCents, productPrice);
        } else {
            Util_Loggers.LogE("logSubscribeSuccess contentPackages  = false");
        }
    }

    /**
     * Like getFirstInstallDate, this guards on the static flag alone, without testing iAnalytics.
     */
    public void logApiResult(String condition, int errorCode, String errorMsg, long duration, String token, String tokencfg) {
        if (analyticsEnable){
            iAnalytics.logApiResult(condition,errorCode,errorMsg,duration,token,tokencfg);
        } else {
            Util_Loggers.LogE("logApiResult contentPackages  = false");
        }
    }

    /**
     * Defaults to 1 and is read only by initThinkingData.
     */
    private int mReasonFlag = 1;

    /**
     * Takes effect only when called before initThinkingData, because the value is sent to the
     * backend there and nowhere else.
     */
    public void setReasonFlag( int reasonFlag){
        mReasonFlag = reasonFlag;
    }

    /**
     * Guards on the static flag alone, like logApiResult.
     */
    public void logRewardCoin(String coin){
        if (analyticsEnable){
            iAnalytics.logRewardCoin(coin);
        } else {
            Util_Loggers.LogE("logRewardCoin contentPackages  = false");
        }
    }

}
