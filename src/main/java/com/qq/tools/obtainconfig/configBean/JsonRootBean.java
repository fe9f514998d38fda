package com.qq.tools.obtainconfig.configBean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson root of the bundled SDK config (assets/sdk_config.json). Like Ads, a key missing from the
 * JSON keeps the default written here; ads defaults to an empty Ads so that callers can read it
 * without a null check, while thinking and attribution stay null until configured (the
 * ConfigurationList checks test for that).
 */
public class JsonRootBean {

    @SerializedName("isCn")
    private boolean isCn;
    @SerializedName("isGp")
    private boolean isGp;
    /**
     * Turns the AB/remote config download on; it also needs a domain.
     */
    @SerializedName("enableConfig")
    private boolean enableConfig;
    /**
     * Base of the AB config URL, ending in "/".
     */
    @SerializedName("domain")
    private String domain = "";
    /**
     * Path after the package's hash folder, ending in "/".
     */
    @SerializedName("uri")
    private String uri = "";
    @SerializedName("packageName")
    private String packageName = "";
    @SerializedName("platform")
    private String platform = "";
    @SerializedName("cityUrl")
    private String cityUrl = "";
    @SerializedName("isOnlineEarning")
    private boolean isOnlineEarning;
    @SerializedName("thinking")
    private Thinking thinking;
    @SerializedName("attribution")
    private Attribution attribution;
    @SerializedName("ads")
    private Ads ads = new Ads();

    public boolean isCn() {
        return isCn;
    }

    public boolean isGp() {
        return isGp;
    }

    public boolean isEnableConfig() {
        return enableConfig;
    }

    public String getDomain() {
        return domain;
    }

    public String getUri() {
        return uri;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCityUrl() {
        return cityUrl;
    }

    public boolean getIsOnlineEarning() {
        return isOnlineEarning;
    }

    public Thinking getThinking() {
        return thinking;
    }

    public Attribution getAttribution() {
        return attribution;
    }

    public Ads getAds() {
        return ads;
    }

    @Override
    public String toString() {
        return "JsonRootBean{" +
                "isCn=" + isCn +
                ", isGp=" + isGp +
                ", enableConfig=" + enableConfig +
                ", domain='" + domain + '\'' +
                ", uri='" + uri + '\'' +
                ", packageName='" + packageName + '\'' +
                ", platform='" + platform + '\'' +
                ", isOnlineEarning=" + isOnlineEarning +
                ", thinking=" + thinking +
                ", attribution=" + attribution +
                ", ads=" + ads +
                '}';
    }
}
