package com.qq.control.Interface;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * One attribution SDK (com.qq.attribution.TtAttribution), driven by QQSDKAttribution.
 */
public interface IAttribution {

    void initAttribution(Context context, String appKey, initAttributionResult result);

    void startAttribution(Activity activity);

    boolean getAttDKInitStatus();

    String getAfId();

    String getAfConversionData();

    String getAttributionData();

    void setCustomerUserId(String id);

    void logAppFlyerEvent(String eventname);

    void setAFActiveEvent(String eventname);

    void logAppFlyerEvent(String eventname, String value);

    void logAppFlyerEvent(String eventname, Map<String, Object> eventDatas);

    void logPurchaseRevenue(double price, String orderno, String currency, String contentId);

    void logSubscribeRevenue(double price, String orderno, String userId);

    void logAdsRevenue(double revenue);
}
