package com.qq.tools.obtainconfig.configBean;

import com.google.gson.annotations.SerializedName;

/**
 * One ads mediation entry of the "ads.list" config (also the remote "sdk_cfg_ads_list"): the
 * mediation type ("sigmob", "gromore", ...), the store channel it is for, the mediation app id and
 * the ad unit ids (interstitial, reward, splash, banner, native). ConfigurationList.checkAds
 * stores the ids of the chosen entry.
 */
public class AdsList {

    @SerializedName("type")
    private String type = "";
    @SerializedName("channel")
    private String channel = "";
    @SerializedName("appId")
    private String appId = "";
    @SerializedName("interstitialId")
    private String interstitialId = "";
    @SerializedName("interstitialId1")
    private String interstitialId1 = "";
    @SerializedName("rewardId")
    private String rewardId = "";
    @SerializedName("rewardId1")
    private String rewardId1 = "";
    @SerializedName("rewardId2")
    private String rewardId2 = "";
    @SerializedName("rewardId3")
    private String rewardId3 = "";
    @SerializedName("splashId")
    private String splashId = "";
    @SerializedName("bannerId")
    private String bannerId = "";
    @SerializedName("nativeId")
    private String nativeId = "";

    public String getType() {
        return type;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getInterstitialId1() {
        return interstitialId1;
    }

    public String getRewardId() {
        return rewardId;
    }

    public String getRewardId1() {
        return rewardId1;
    }

    public String getRewardId2() {
        return rewardId2;
    }

    public String getRewardId3() {
        return rewardId3;
    }

    public String getSplashId() {
        return splashId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getNativeId() {
        return nativeId;
    }

    @Override
    public String toString() {
        return "AdsList{" +
                "type='" + type + '\'' +
                ", channel='" + channel + '\'' +
                ", appId='" + appId + '\'' +
                ", interstitialId='" + interstitialId + '\'' +
                ", rewardId='" + rewardId + '\'' +
                '}';
    }
}
