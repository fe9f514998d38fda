/*
 * Holds one block of ad configuration as a plain Gson data object: each field is bound to a JSON
 * key by its @SerializedName annotation, and the getters and setters only read or replace single
 * fields. Because the class has an implicit no-argument constructor, Gson runs the field
 * initializers before filling in values, so any key missing from the JSON keeps the default
 * written here. The per-entry data lives in the nested list of AdsList objects, which this class
 * stores but does not inspect.
 */
package com.qq.tools.obtainconfig.configBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ads {
    /**
     * No initializer, so an absent isEnable key leaves this false; Gson binds through the fields,
     * so the mixed accessor names (getIsEnable, isRvAutoLoaded) have no effect on the JSON keys.
     */
    @SerializedName("isEnable")
    private boolean isEnable;
    /**
     * Defaults to true, unlike isEnable, so a config that omits this key still reads as enabled
     * through isRvAutoLoaded(); the same holds for isInAutoLoaded below.
     */
    @SerializedName("isRvAutoLoaded")
    private boolean isRvAutoLoaded = true;
    @SerializedName("isInAutoLoaded")
    private boolean isInAutoLoaded = true;
    /**
     * The only numeric field with a nonzero default: a missing interLoadScene yields 1, while
     * adLoadType, adInterLoadType and adInitTimeOut fall back to 0.
     */
    @SerializedName("interLoadScene")
    private int interLoadScene = 1;
    @SerializedName("adLoadType")
    private int adLoadType = 0;
    @SerializedName("adInterLoadType")
    private int adInterLoadType = 0;
    @SerializedName("abName")
    private String abName = "";
    @SerializedName("abAdsPlatform")
    private String abAdsPlatform = "";
    @SerializedName("adInitTimeOut")
    private int adInitTimeOut = 0;
    @SerializedName("abSplashName")
    private String abSplashName = "";
    /**
     * Left uninitialized, so it is null, not an empty list, when the JSON has no list key; callers
     * iterating getList() must handle that case.
     */
    @SerializedName("list")
    private List<AdsList> list;
    @SerializedName("isStoreChannel")
    private boolean isStoreChannel = false;
    @SerializedName("isPangleIaaEnable")
    private boolean isPangleIaaEnable = false;
    @SerializedName("wxAppId")
    private String wxAppId = "";
    @SerializedName("csjAppId")
    private String csjAppId = "";
    @SerializedName("gdtAppId")
    private String gdtAppId = "";
    @SerializedName("ksAppId")
    private String ksAppId = "";
    @SerializedName("bdAppId")
    private String bdAppId = "";

    @SerializedName("smKey")
    private String smKey = "";

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getKsAppId() {
        return ksAppId;
    }

    public void setKsAppId(String ksAppId) {
        this.ksAppId = ksAppId;
    }

    public String getBdAppId() {
        return bdAppId;
    }

    public void setBdAppId(String bdAppId) {
        this.bdAppId = bdAppId;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public boolean getIsEnable() {
        return this.isEnable;
    }

    public boolean isRvAutoLoaded() {
        return isRvAutoLoaded;
    }

    public void setRvAutoLoaded(boolean rvAutoLoaded) {
        isRvAutoLoaded = rvAutoLoaded;
    }

    public boolean isInAutoLoaded() {
        return isInAutoLoaded;
    }

    public void setInAutoLoaded(boolean inAutoLoaded) {
        isInAutoLoaded = inAutoLoaded;
    }

    public int getInterLoadScene() {
        return interLoadScene;
    }

    public void setInterLoadScene(int interLoadScene) {
        this.interLoadScene = interLoadScene;
    }

    public int getAdLoadType() {
        return adLoadType;
    }

    public void setAdLoadType(int adLoadType) {
        this.adLoadType = adLoadType;
    }

    public int getAdInterLoadType() {
        return adInterLoadType;
    }

    public void setAdInterLoadType(int adInterLoadType) {
        this.adInterLoadType = adInterLoadType;
    }

    public String getAbName() {
        return abName;
    }

    public String getAbAdsPlatform() {
        return abAdsPlatform;
    }

    public void setAbAdsPlatform(String abAdsPlatform) {
        this.abAdsPlatform = abAdsPlatform;
    }

    public void setAbName(String abName) {
        this.abName = abName;
    }

    public String getAbSplashName() {
        return abSplashName;
    }

    public void setAbSplashName(String abSplashName) {
        this.abSplashName = abSplashName;
    }

    public void setList(List<AdsList> list) {
        this.list = list;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen by this
     * object and by anyone else holding it.
     */
    public List<AdsList> getList() {
        return this.list;
    }

    public boolean isStoreChannel() {
        return isStoreChannel;
    }

    public void setStoreChannel(boolean storeChannel) {
        isStoreChannel = storeChannel;
    }

    public boolean isPangleIaaEnable() {
        return isPangleIaaEnable;
    }

    public void setPangleIaaEnable(boolean pangleIaaEnable) {
        isPangleIaaEnable = pangleIaaEnable;
    }

    public int getAdInitTimeOut() {
        return adInitTimeOut;
    }

    public void setAdInitTimeOut(int adInitTimeOut) {
        this.adInitTimeOut = adInitTimeOut;
    }

    public String getSmKey() {
        return smKey;
    }

    public void setSmKey(String smKey) {
        this.smKey = smKey;
    }

    /**
     * Prints only part of the state: interLoadScene, adInterLoadType, abAdsPlatform, adInitTimeOut
     * and wxAppId are not included, the list is printed through its own toString, and the app ids
     * and smKey are printed without quotes, so an empty value shows as nothing after the equals
     * sign.
     */
    @Override
    public String toString() {
        return "Ads{" +
                "isEnable=" + isEnable +
                ", isRvAutoLoaded=" + isRvAutoLoaded +
                ", isInAutoLoaded=" + isInAutoLoaded +
                ", adLoadType=" + adLoadType +
                ", abName='" + abName + '\'' +
                ", abSplashName='" + abSplashName + '\'' +
                ", list=" + list +
                ", isStoreChannel=" + isStoreChannel +
                ", isPangleIaaEnable=" + isPangleIaaEnable +
                ", csjAppId=" + csjAppId +
                ", gdtAppId=" + gdtAppId +
                ", ksAppId=" + ksAppId +
                ", bdAppId=" + bdAppId +
                ", smKey =" + smKey +
                '}';
    }
}
