package com.qq.control.Interface;

import com.qq.tools.obtainconfig.configBean.LtvBean;

/**
 * Lifecycle callbacks for interstitial requests, loads, load failures, play failures, shows,
 * clicks and closes. Every callback carries cacheLoadSize. Only the failure callbacks add an
 * httpCode and a message.
 */
public interface InterManagerListener {

    /**
     * 开始请求插屏广告
     * @param ad_unit_id
     * @param adInfo
     * @param cacheLoadSize
     */
    void onInterstitialRequest(String ad_unit_id,LtvBean adInfo,int cacheLoadSize);

    /**
     *
     * @param ad_load_id
     * @param adInfo
     * @param cacheLoadSize
     * @param version
     */
    void onInterstitialLoaded(String ad_load_id,LtvBean adInfo,String version,int cacheLoadSize);

    /**
     * 跟進广告实际事件抛出
     */
    void onAdUserLtv(LtvBean adInfo, int cacheLoadSize);

    /**
     *
     * @param ad_unit_id
     * @param adInfo
     * @param httpCode
     * @param message
     * @param version
     * @param cacheLoadSize
     */
    void onInterstitialLoadedFailed(String ad_unit_id, LtvBean adInfo,int httpCode,String message,String version,int cacheLoadSize);

    /**
     *
     * @param ad_unit_id
     * @param adInfo
     * @param httpCode
     * @param message
     * @param version
     * @param cacheLoadSize
     */
    void onInterstitialPlayFailed(String ad_unit_id, LtvBean adInfo,int httpCode,String message,String version,int cacheLoadSize);

    /**
     *
     * @param ad_unit_id
     * @param adInfo
     * @param interId
     * @param cacheLoadSize
     */
    void onInterstitialShow(String ad_unit_id,LtvBean adInfo,String interId,int cacheLoadSize);

    /**
     *
     * @param ad_unit_id
     * @param adInfo
     * @param interId
     * @param cacheLoadSize
     */
    void onInterstitialClick(String ad_unit_id,LtvBean adInfo,String interId,int cacheLoadSize);

    /**
     *
     * @param ad_unit_id
     * @param adInfo
     * @param interId
     * @param cacheLoadSize
     */
    void onInterstitialClose(String ad_unit_id,LtvBean adInfo,String interId,int cacheLoadSize);
}
