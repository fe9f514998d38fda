package com.qq.tools.savedata;

/**
 * The WeChat open id and the risk-control server URL, kept in the SDK's preferences.
 */
public class DataStorageUtil {

    private static final String WX_OPEN_ID = "wx_open_id";
    private static final String RISK_URL = "risk_url";

    public static void setWXOpenId(String wxOpenId) {
        Util_CommPrefers.putString(WX_OPEN_ID, wxOpenId);
    }

    public static String getWXOpenId() {
        return Util_CommPrefers.getString(WX_OPEN_ID, "");
    }

    public static void setRiskUrl(String riskUrl) {
        Util_CommPrefers.putString(RISK_URL, riskUrl);
    }

    public static String getRiskUrl() {
        return Util_CommPrefers.getString(RISK_URL, "");
    }
}
