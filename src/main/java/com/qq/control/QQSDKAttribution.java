package com.qq.control;

import android.app.Activity;
import android.content.Context;

import com.qq.control.Interface.IAttribution;
import com.qq.control.Interface.initAttributionResult;
import com.qq.tools.Util_Loggers;

/**
 * Attribution facade. The "tt" type (Ocean Engine) is forwarded to com.qq.attribution.TtAttribution,
 * loaded by name the way QQSDKAnalytics loads its delegate. The tree has no implementation of the
 * "af" (AppsFlyer, with Firebase and Facebook) or "dk" types: their check methods return false, so
 * QQSDKInit logs them as not integrated, and their other calls only log.
 */
public class QQSDKAttribution {
    private static final String TT_CLASS_NAME = "com.qq.attribution.TtAttribution";
    private static QQSDKAttribution QQSDKAttributionInstance;
    private IAttribution ttAttribution = null;
    private String mAttributionType = "";

    public static QQSDKAttribution instance() {
        if (QQSDKAttributionInstance == null) {
            QQSDKAttributionInstance = new QQSDKAttribution();
        }
        return QQSDKAttributionInstance;
    }

    /**
     * The configured attribution type ("af", "dk" or "tt"), reported with analytics events.
     */
    public void setAttributionType(String type) {
        mAttributionType = type == null ? "" : type;
    }

    public String getAttributionType() {
        return mAttributionType;
    }

    /**
     * No AppsFlyer implementation in the tree.
     */
    public boolean checkAfAttribution() {
        return false;
    }

    /**
     * No DK implementation in the tree.
     */
    public boolean checkDkAttribution() {
        return false;
    }

    /**
     * Loads TtAttribution once. A failure is logged and tried again on the next call.
     */
    public boolean checkTTAttribution() {
        if (ttAttribution != null) {
            return true;
        }
        try {
            Class<?> ttClass = Class.forName(TT_CLASS_NAME);
            ttAttribution = (IAttribution) ttClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Util_Loggers.LogE("TtAttribution 反射异常 Exception = " + e.toString());
        }
        return ttAttribution != null;
    }

    public void initTTAttribution(Context context, String appKey, initAttributionResult result) {
        if (checkTTAttribution()) {
            ttAttribution.initAttribution(context, appKey, result);
        }
    }

    public void initFirebase() {
        Util_Loggers.LogE("Firebase sdk未接入");
    }

    public void initFacebook() {
        Util_Loggers.LogE("Facebook sdk未接入");
    }

    public void initAfAttribution(Context context, String appKey, initAttributionResult result) {
        Util_Loggers.LogE("AF归因sdk未接入");
    }

    public void initDkAttribution(Context context, String dkDomain, initAttributionResult result) {
        Util_Loggers.LogE("Dk归因sdk未接入");
    }

    public void startAfAttribution(Activity activity) {
        Util_Loggers.LogE("AF归因sdk未接入");
    }

    public void startDkAttribution(Activity activity) {
        Util_Loggers.LogE("Dk归因sdk未接入");
    }

    /**
     * The loaded delegate's data. TtAttribution has none, so this is null or empty.
     */
    public String getAttributionData() {
        return ttAttribution != null ? ttAttribution.getAttributionData() : "";
    }

    public String getAfId() {
        String afId = ttAttribution != null ? ttAttribution.getAfId() : null;
        return afId == null ? "" : afId;
    }

    /**
     * The attribution id sent with a purchase verification: the AppsFlyer id, empty without AF.
     */
    public String getAttributionId() {
        return getAfId();
    }

    public String getAfConversionData() {
        String data = ttAttribution != null ? ttAttribution.getAfConversionData() : null;
        return data == null ? "" : data;
    }

    /**
     * Ad revenue for AppsFlyer, Firebase and Facebook; none of those SDKs is in the tree.
     */
    public void logAdsAfRevenue(double revenue) {
        Util_Loggers.LogE("AF归因sdk未接入 revenue = " + revenue);
    }

    public void logAdsFireBaseRevenue(double revenue, String mediationId, String networkName, String adType, String instanceId) {
        Util_Loggers.LogE("Firebase sdk未接入 revenue = " + revenue);
    }

    public void logAdsFaceBookRevenue(double revenue, String adType) {
        Util_Loggers.LogE("Facebook sdk未接入 revenue = " + revenue);
    }
}
