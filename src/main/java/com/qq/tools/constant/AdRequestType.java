package com.qq.tools.constant;

/**
 * 广告请求类型常量
 */
public interface AdRequestType {
    /**
     * Consumers see the string values. adExpire is sent as "autoInspection", and fiveLoading as
     * "5sLoading".
     */
    String onInitSuccess = "onInitSuccess";//初始化完成
    String manualRequest = "manualrequest";//手动调用预加载
    String finalGroup = "finalGroup";//找到可用的广告组
    String adExpire = "autoInspection";//广告过期自动加载一次
    String fiveLoading = "5sLoading";//间隔5s自动交叉加载
    String adPolling = "adPolling";//广告轮询加载
    String adShow = "adShow";//广告主动请求一次
}
