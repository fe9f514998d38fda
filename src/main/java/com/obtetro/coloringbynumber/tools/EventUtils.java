/*
 * Turns alternating key/value argument lists into a JSONObject and sends it to QQSDKAnalytics,
 * either as a named custom event or as user properties. The ad helpers wrap reportEvent with fixed
 * keys such as "ad_int_location" and "ad_rwd_location", and use App.getAppContext() when no
 * context is passed. A static click position, set through setClickPosition, decides whether
 * reportInterstitialTrigger sends anything. Bad input is caught and logged, so callers never see
 * an exception.
 */
package com.obtetro.coloringbynumber.tools;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.module.tools.model_base.tools.AppLogger;
import com.obtetro.coloringbynumber.App;
import com.qq.control.QQSDKAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUtils {

    /**
     * Where a click came from. reportInterstitialTrigger reports only for these two values.
     */
    public enum ClickPosition {
        TEMPLATE,
        USER_WORK
    }

    private static String picId = "";

    /**
     * Stays null until setClickPosition is called, and while it is null no interstitial trigger is
     * reported.
     */
    private static ClickPosition clickPosition;

    /**
     * Appends key/value strings after an existing argument array, keeping their order. For
     * example, a srcData of two entries plus one pair gives four entries with srcData first. An
     * odd property count is caught and logged, and the method then returns null.
     */
    public static Object[] mergeProperties(Object[] srcData, String... property) {
        try {
            if(property.length % 2 != 0) {
                throw new RuntimeException("property length must to be even");
            }
            Object[] os = new Object[srcData.length + property.length];
            System.arraycopy(srcData, 0, os, 0, srcData.length);
            System.arraycopy(property, 0, os, srcData.length, property.length);
            return os;
        } catch (Exception e) {
            LogUtils.log("CJY==think==exception==", e.getMessage());
        }
        return null;
    }

    /**
     * Builds the properties by reading pairs at even indices. For example
     * ("ad_rwd_location","btn","pic_id","42") gives {"ad_rwd_location":"btn","pic_id":"42"}. A
     * repeated key keeps its last value, because JSONObject.put replaces the earlier one.
     */
    public static void reportEvent(Context context, @NonNull String eventName, Object... property) {
        try {
            // No properties still sends the event, with "{}" as its payload.
            if(property == null || property.length == 0) {
                sendEvent(context, eventName, null);
                return;
            }
            // With an odd count the last key would have no value. The throw is caught below, so
            // the event is dropped and only a log line remains.
            if(property.length % 2 != 0) {
                throw new RuntimeException("property length must to be even");
            }
            JSONObject object = new JSONObject();
            for (int i = 0; i < property.length / 2; i++) {
                int index = i * 2;
                // A null key throws here and the whole event is dropped. Non-string values go into
                // the JSON as they are.
                object.put(property[index].toString(), property[index + 1]);
            }
            sendEvent(context, eventName, object);
        } catch (Exception e) {
            AppLogger.log("TDEventUtils", eventName + "==" + e.getMessage());
        }
    }

    public static void setUserProperties(Context context, Object... property) {
        try {
            // Null or odd input returns quietly, without the log line that the catch below writes.
            if (property == null || property.length % 2 != 0) {
                return;
            }
            JSONObject object = new JSONObject();
            for (int i = 0; i < property.length / 2; i++) {
                int index = i * 2;
                object.put(property[index].toString(), property[index + 1]);
            }
            QQSDKAnalytics.instance().setUserProperty(object, false);
            AppLogger.log("TDEventUtils", "user== " + object);
        } catch (Exception e) {
            AppLogger.log("TDEventUtils", "user==exception== " + e.getMessage());
        }
    }

    public static void setPicId(String picId) {
        EventUtils.picId = picId;
    }

    public static void setClickPosition(Object target, ClickPosition clickPosition) {
        EventUtils.clickPosition = clickPosition;
    }

    public static void logPictureEvent(String eventName, String id, String source, String pirce) {

    }

    public static void reportInterstitialEvent(Context context, String eventName, String eventValue){
        if(TextUtils.isEmpty(eventName) || TextUtils.isEmpty(eventValue)){
            return;
        }
        reportEvent(context, eventName, "ad_int_location", eventValue);
    }

    /**
     * Only a non-null click position sends the event, so call setClickPosition first. Both
     * positions send the same payload.
     */
    public static void reportInterstitialTrigger(Context context, String eventValue) {
        if(clickPosition == ClickPosition.TEMPLATE) {
            reportEvent(context, "interstitial_trigger", "ad_int_location", eventValue);
        } else if(clickPosition == ClickPosition.USER_WORK) {
            reportEvent(context, "interstitial_trigger", "ad_int_location", eventValue);
        }
    }

    public static void reportRewardEvent(String eventName, String eventValue){
        if(TextUtils.isEmpty(eventName) || TextUtils.isEmpty(eventValue)){
            return;
        }
        reportEvent(App.getAppContext(), eventName, "ad_rwd_location", eventValue);
    }

    /**
     * The pic_id pair is added only when picId is non-empty. Otherwise the event carries just the
     * placement.
     */
    public static void reportRewardEventWithPic(String eventName, String eventValue, String picId){
        if(TextUtils.isEmpty(eventName) || TextUtils.isEmpty(eventValue)){
            return;
        }
        if (!TextUtils.isEmpty(picId)) {
            reportEvent(App.getAppContext(), eventName, "ad_rwd_location", eventValue, "pic_id", picId);
        }else {
            reportEvent(App.getAppContext(), eventName, "ad_rwd_location", eventValue);
        }
    }

    public static void reportSimpleEvent(String eventName){
        if(TextUtils.isEmpty(eventName)){
            return;
        }
        reportEvent(App.getAppContext(), eventName);
    }

    public static void reportRewardTrigger(Context context, String eventValue) {
        reportEvent(context, "reward_trigger", "ad_rwd_location", eventValue);
    }

    public static void reportEventWithProperties(@NonNull String eventName, Object... property) {
        reportEvent(App.getAppContext(), eventName, property);
    }

    /**
     * A null properties object is sent as the literal "{}", so the SDK always gets a JSON string.
     */
    private static void sendEvent(Context context, String eventName, @Nullable JSONObject properties) {
        QQSDKAnalytics.instance().logCustomEventSdk(eventName, properties == null ? "{}" : properties.toString());
    }
}
