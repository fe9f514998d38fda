package com.qq.control.config;

/**
 * One download/install event of an app promoted by an ad (TTAdInstallStatusListener): its state,
 * the bytes so far and in total, and the file and app names.
 */
public class TTAdInstallBean {
    private String status = "";
    private long totalBytes;
    private long currBytes;
    private String fileName = "";
    private String appName = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getCurrBytes() {
        return currBytes;
    }

    public void setCurrBytes(long currBytes) {
        this.currBytes = currBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
