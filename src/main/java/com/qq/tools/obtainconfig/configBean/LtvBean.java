/*
 * Describes a single ad event record, carrying mediation, network, placement, pricing, timing and
 * request identifiers as a Gson-mapped data object. An instance starts from the three-argument
 * constructor, which fixes mediationType, adType and currency; most other fields begin at the
 * default written beside them and can then be changed through their setters. mediationType and
 * currency have getters but no setters, so after construction they change only through
 * deserialization. Field names map to JSON keys by @SerializedName, several of which are
 * snake_case and differ from the Java names, so renaming a field leaves the JSON form unchanged.
 */
package com.qq.tools.obtainconfig.configBean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class LtvBean {
    @SerializedName("mediationType")
    private String mediationType = "";
    @SerializedName("adType")
    private String adType = "";
    @SerializedName("adUnitId")
    private String adUnitId = "";
    @SerializedName("networkName")
    private String networkName = "";
    @SerializedName("placementId")
    private String placementId = "";
    /**
     * Pricing values are doubles starting at 0, so an unset ecpm, dkECpm or revenue cannot be told
     * apart from a real zero.
     */
    @SerializedName("ecpm")
    private double ecpm = 0;
    @SerializedName("dkECpm")
    private double dkECpm = 0;
    @SerializedName("revenue")
    private double revenue = 0;
    @SerializedName("scene")
    private String scene = "";
    @SerializedName("currency")
    private String currency = "";
    /**
     * Stored as a String rather than a boolean; it starts empty, and the class itself places no
     * limit on the values it holds.
     */
    @SerializedName("isBid")
    private String isBid = "";
    /**
     * Starts as the string -99 rather than empty, so code comparing against an empty string will
     * not treat an untouched tech as blank.
     */
    @SerializedName("tech")
    private String tech = "-99";
    @SerializedName("adDuration")
    private long adDuration = 0;//广告耗时
    @SerializedName("token")
    private String token = "";
    @SerializedName("loadId")
    private String loadId = "";
    @SerializedName("abFlag")
    private String abFlag = "";
    /**
     * No initializer, so it is 0 until set; its JSON key is cache_type, not the field name.
     */
    @SerializedName("cache_type")//缓存类型
    private int cacheType;
    /**
     * Created eagerly so callers can put extra entries through getOtherArgs() without a null
     * check; a HashMap allows null keys and values and keeps no order, so the printed and
     * serialized order of these entries is not fixed.
     */
    @SerializedName("otherArgs")
    private Map<String,Object> otherArgs = new HashMap<>();
    @SerializedName("adNetworkType")
    private String adNetworkType = "";
    @SerializedName("polymericNetwork")
    private String polymericNetwork = "";
    @SerializedName("networkCode")
    private String networkCode = "";
    @SerializedName("networkMsg")
    private String networkMsg = "";
    @SerializedName("userId")
    private String userId = "";
    @SerializedName("backNum")
    private int backNum = 0;
    @SerializedName("autoCloseType")
    private String autoCloseType = "0";
    @SerializedName("adRequestFlag")
    private String adRequestFlag = "";
    /**
     * ad_group_id and bd_ad_crowd_id, like rv_show_count and channel_object below, use snake_case
     * JSON keys that differ from the camelCase field names.
     */
    @SerializedName("ad_group_id")
    private String adGroupId = "";
    @SerializedName("bd_ad_crowd_id")
    private String bdAdCrowdId = "";
    @SerializedName("rv_show_count")
    private int rvShowCount = 0;
    @SerializedName("poll")
    private int poll = 0;
    /**
     * Declared as Object with no initializer: Gson writes it using the runtime type of the value
     * held, while reading JSON into it yields Gson's generic maps, lists, strings, numbers or
     * booleans rather than any specific class.
     */
    @SerializedName("channel_object")
    private Object channelObject;

    /**
     * The only constructor, and arguments are stored as given with no null check; with no
     * no-argument constructor, Gson by default creates instances without running this or the field
     * initializers, so fields absent from the JSON are then null or zero rather than the defaults
     * above.
     */
    public LtvBean(String mediationType, String adType, String currency) {
        this.mediationType = mediationType;
        this.adType = adType;
        this.currency = currency;
    }


    public String getMediationType() {
        return mediationType;
    }


    /**
     * Returns the live map, not a copy, so entries added by the caller become part of this bean
     * and appear in toString.
     */
    public Map<String, Object> getOtherArgs() {
        return otherArgs;
    }

    /**
     * Replaces the whole map rather than merging; passing null makes getOtherArgs() return null,
     * dropping the eager empty map.
     */
    public void setOtherArgs(Map<String, Object> otherArgs) {
        this.otherArgs = otherArgs;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getDkECpm() {
        return dkECpm;
    }

    public void setDkECpm(double dkECpm) {
        this.dkECpm = dkECpm;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getCurrency() {
        return currency;
    }

    public String getIsBid() {
        return isBid;
    }

    public void setIsBid(String isBid) {
        this.isBid = isBid;
    }

    public String getTech() {
        return tech;
    }

    public void setTech(String tech) {
        this.tech = tech;
    }

    public long getAdDuration() {
        return adDuration;
    }

    public void setAdDuration(long adDuration) {
        this.adDuration = adDuration;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoadId() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public String getAbFlag() {
        return abFlag;
    }

    public void setAbFlag(String abFlag) {
        this.abFlag = abFlag;
    }

    public String getAdNetworkType() {
        return adNetworkType;
    }

    public void setAdNetworkType(String adNetworkType) {
        this.adNetworkType = adNetworkType;
    }

    public String getPolymericNetwork() {
        return polymericNetwork;
    }

    public void setPolymericNetwork(String polymericNetwork) {
        this.polymericNetwork = polymericNetwork;
    }

    public String getNetworkCode() {
        return networkCode;
    }

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    public String getNetworkMsg() {
        return networkMsg;
    }

    public void setNetworkMsg(String networkMsg) {
        this.networkMsg = networkMsg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBackNum() {
        return backNum;
    }

    public void setBackNum(int backNum) {
        this.backNum = backNum;
    }

    public String getAutoCloseType() {
        return autoCloseType;
    }

    public void setAutoCloseType(String autoCloseType) {
        this.autoCloseType = autoCloseType;
    }

    public String getAdRequestFlag() {
        return adRequestFlag;
    }

    public String getAdGroupId() {
        return adGroupId;
    }

    public void setAdGroupId(String adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setAdRequestFlag(String adRequestFlag) {
        this.adRequestFlag = adRequestFlag;
    }

    public String getBdAdCrowdId() {
        return bdAdCrowdId;
    }

    public void setBdAdCrowdId(String bdAdCrowdId) {
        this.bdAdCrowdId = bdAdCrowdId;
    }

    public int getRvShowCount() {
        return rvShowCount;
    }

    public void setRvShowCount(int rvShowCount) {
        this.rvShowCount = rvShowCount;
    }

    public int getPoll() {
        return poll;
    }

    public void setPoll(int poll) {
        this.poll = poll;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public Object getChannelObject() {
        return channelObject;
    }

    public void setChannelObject(Object channelObject) {
        this.channelObject = channelObject;
    }

    /**
     * Summarizes most fields for logging but omits backNum, autoCloseType, bdAdCrowdId and
     * channelObject; rvShowCount and cacheType are ints yet printed inside quotes, for example
     * rvShowCount='3', while userId is a string printed without quotes.
     */
    @Override
    public String toString() {
        return "LtvBean{" +
                "mediationType='" + mediationType + '\'' +
                ", adType='" + adType + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", networkName='" + networkName + '\'' +
                ", placementId='" + placementId + '\'' +
                ", userId=" + userId +
                ", ecpm=" + ecpm +
                ", dkECpm=" + dkECpm +
                ", revenue=" + revenue +
                ", scene='" + scene + '\'' +
                ", currency='" + currency + '\'' +
                ", isBid='" + isBid + '\'' +
                ", tech='" + tech + '\'' +
                ", adDuration=" + adDuration +
                ", token='" + token + '\'' +
                ", loadId='" + loadId + '\'' +
                ", rvShowCount='" + rvShowCount + '\'' +
                ", abFlag='" + abFlag + '\'' +
                ", cacheType='" + cacheType + '\'' +
                ", adGroupId='" + adGroupId + '\'' +
                ", otherArgs=" + otherArgs +
                ", adNetworkType='" + adNetworkType + '\'' +
                ", adRequestFlag='" + adRequestFlag + '\'' +
                ", polymericNetwork='" + polymericNetwork + '\'' +
                ", networkCode='" + networkCode + '\'' +
                ", networkMsg='" + networkMsg + '\'' +
                ", poll=" + poll +
                '}';
    }
}
