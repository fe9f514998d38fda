package com.qq.control.Interface;

import android.content.Context;

import org.json.JSONObject;

/**
 * Event tracking facade. Several calls come in begin and end pairs, such as page views and app
 * active or background, and each end call should match its begin call.
 */
public interface IAnalytics {
    /**
     * 获取埋点SDK版本
     *
     * @return 版本号
     */
    String getSdkVersion();

    String getGAdId();

    /**
     * 获取埋点SDK首次安装时间
     *
     * @return
     */
    long getFirstInstallDate();

    String getDistinctId();

    void setReasonFlag(int flag);

    /**
     * 设置 SDK 版本
     *
     * @param sdkVersion
     */
    void setSdkVersion(String sdkVersion);

    void onFlush();

    /**
     * Each property call has a String overload and a JSONObject overload for the same data.
     */
    void setUserProperty(String data, boolean onlyOnce);

    void setUserProperty(JSONObject data, boolean onlyOnce);

    void addUserProperty(String data);

    void addUserProperty(JSONObject data);

    /**
     * 打开App日志
     */
    void logLaunchEventWithType(final String key, final String type, final String task);

    /**
     * 点击事件跟踪
     */
    void logClickEvent(String eventName, String eventParam);

    void logShowEvent(String eventName, String eventParam);

    /**
     * 自定义事件记录
     *
     * @param eventName
     * @param eventParam
     */

    void logCustomEventSdk(String eventName, String eventParam);

    /**
     * Each ad format has its own location logger that takes one string.
     */
    void logInterLocation(final String location);

    void logNativeLocation(final String location);

    void logSplashLocation(final String location);

    void logRewardLocation(final String location);

    void logRewardCoin(final String coin);

    /**
     * errType is an int, while errCode is passed as a String.
     */
    void logErrorLocation(final String error, final int errType, final String errCode);

    void applicationDidBecomeActive();

    void applicationDidEnterBackground();

    void logPageViewBeginEvent(String pageName, final String task);

    /**
     * Pair this with logPageViewBeginEvent using the same pageName and task.
     */
    void logPageViewEndEvent(String pageName, final String task);

    void logTaskEvent(final String key, final String value);

    void logTaskEventWithPage(String pageName, String task, String actionValue, boolean success, String reasonParams);

    /**
     * @param pageName
     * @param user_goal 1|2
     */
    void logPageViewBeginEventWithPage(String pageName, final String user_goal);

    /**
     * user_goal takes the same values, 1 or 2, as the begin call above.
     */
    void logPageViewEndEventWithPage(String pageName, final String user_goal);

    /**
     * 显示事件
     *
     * @param pageName      页面名称
     * @param task          当前任务 score
     * @param action_value  事件目标 add
     * @param reason_params 理由 具体事件，原因
     */
    void logShowEventWithPage(String pageName, String task, String action_value, String reason_params);

    /**
     * 抛出埋点SDKNpv事件
     */
    void logPvBeginHomeEvent();

    void logPvBeginSubscribe(final String value, final String from);

    /**
     * 抛好点击事件
     *
     * @param pageName      页面名称
     * @param task          当前任务 任务显示
     * @param action_value  事件目标 add
     * @param reason_params 理由 具体事件，原因
     */
    void logClickEventWithPage(String pageName, String task, String action_value, String reason_params);

    /**
     * 进入订阅
     *
     * @param productId
     * @param from
     */
    void subscribeAppContent(final String productId,
                             final String action,
                             final double value,
                             final String from,
                             final String from1);

    /**
     * 订阅成功
     *
     * @param productId
     * @param action
     * @param value
     * @param monthlyRevenue
     * @param orderId
     * @param currentPrice
     * @param localFormattedPrice
     * @param localCurrencyCode
     * @param skuId
     * @param localPricePeriod
     * @param noTrialOffer
     * @param oriPriceMicros
     */
    void logSubscribeSuccess(final String productId,
                             final String action,
                             final double value,
                             final double monthlyRevenue,
                             final String orderId,
                             final String currentPrice,
                             final String localFormattedPrice,
                             final String localCurrencyCode,
                             final String skuId,
                             final String localPricePeriod,
                             int noTrialOffer,
                             double oriPriceMicros
    );

    /**
     * 点击订阅
     *
     * @param productId
     * @param action
     * @param value
     * @param from
     * @param from1
     */
    void logClickSubscribe(
            final String productId,
            final String action,
            final double value,
            final String from,
            final String from1);

    /**
     * 购买事件
     *
     */
    void purchaseAppContent(final String productId,
                            final double value,
                            final String action,
                            final String from);

    /**
     * sdk 调用日志
     *
     */
    void logApiResult(
            final String action,
            final int status,
            final String query,
            final long t,
            final String url,
            final String source);


    void updateTrackerNetwork(final String channel, final String source, final String subSource, final String app_key, final String user_key, final String o);

    void initThinkingData(Context context, String appId, String serverUrl, String channel);

    /**
     * 设置是否开启打印日志
     */
    void setThinkingDataDebugLog();

}
