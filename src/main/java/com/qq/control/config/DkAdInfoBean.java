/*
 * Holds the details of one ad: its group, network, unit and placement ids, request and load ids,
 * and several eCPM figures. It is a mutable bean whose only code is getters, setters and a
 * toString that prints every field.
 */
package com.qq.control.config;

public class DkAdInfoBean {
    /**
     * The string fields start empty, except requestId and loadId, which stay null until their
     * setters run.
     */
    private String adGroup = "";
    private String networkName = "";
    private String adUnitId = "";
    /**
     * Every eCPM value starts at 0 and is set on its own; the bean computes none of them from
     * another.
     */
    private double ecpm = 0;
    private double dkECpm = 0;
    private double dkDiffEcpm = 0;
    // 本次广告的请求Id
    private String requestId;
    // 本次广告的加载Id
    private String loadId;
    private double dkRealECpm = 0;
    // 广告的PlacementId
    private String placementId = "";
    private double dkCacheECpm = 0;

    public String getAdGroup() {
        return adGroup;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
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

    public double getDkDiffEcpm() {
        return dkDiffEcpm;
    }

    public void setDkDiffEcpm(double dkDiffEcpm) {
        this.dkDiffEcpm = dkDiffEcpm;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getLoadId() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public double getDkRealECpm() {
        return dkRealECpm;
    }

    public void setDkRealECpm(double dkRealECpm) {
        this.dkRealECpm = dkRealECpm;
    }

    public double getDkCacheECpm() {
        return dkCacheECpm;
    }

    public void setDkCacheECpm(double dkCacheECpm) {
        this.dkCacheECpm = dkCacheECpm;
    }

    @Override
    public String toString() {
        // The text starts with LtvBean and puts quotes around every value, numbers included, so a
        // fresh bean shows ecpm='0.0' and requestId='null'.
        return "LtvBean{" +
                "adGroup='" + adGroup + '\'' +
                ", networkName='" + networkName + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", ecpm='" + ecpm + '\'' +
                ", dkECpm='" + dkECpm + '\'' +
                ", loadId='" + loadId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", dkRealECpm='" + dkRealECpm + '\'' +
                ", placementId='" + placementId + '\'' +
                ", dkDiffEcpm='" + dkDiffEcpm + '\'' +
                ", dkCacheECpm='" + dkCacheECpm + '\'' +
                '}';
    }
}
