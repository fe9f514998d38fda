package com.qq.tools.obtainconfig.configBean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson "thinking" section: the analytics project and the URL its events are sent to.
 */
public class Thinking {

    @SerializedName("appName")
    private String appName = "";
    @SerializedName("appId")
    private String appId = "";
    @SerializedName("url")
    private String url = "";

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "Thinking{appName='" + appName + "', appId='" + appId + "', url='" + url + "'}";
    }
}
