package com.qq.tools.obtainconfig.configBean;

import com.google.gson.annotations.SerializedName;

/**
 * One attribution service: type "af", "dk" or "tt"; af and tt need appKey, dk needs dkDomain.
 */
public class AttributionList {

    @SerializedName("type")
    private String type = "";
    @SerializedName("appKey")
    private String appKey = "";
    @SerializedName("dkDomain")
    private String dkDomain = "";

    public String getType() {
        return type;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDkDomain() {
        return dkDomain;
    }

    @Override
    public String toString() {
        return "AttributionList{type='" + type + "', appKey='" + appKey + "', dkDomain='" + dkDomain + "'}";
    }
}
