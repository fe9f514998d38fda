/*
 * Holds an ad reporting object with a sentinel default code, a group number, an eCPM value and an
 * error logging helper. Nested interfaces group the string keys and values for report parameters,
 * callback parameters, event types, event actions, abnormal events, page and container ids, and ad
 * info flags.
 */
package com.qq.control.adsmanager;

import com.qq.tools.Util_Loggers;

public class AdParams {
    /**
     * Public and writable, so each instance starts at -9999 until a caller changes it.
     */
    public int defaultCode = -9999;

    /**
     * Passes msg.toString() to the logger, so a null msg throws NullPointerException before
     * anything is logged.
     */
    public void log(Object msg) {
        Util_Loggers.LogE(msg.toString());
    }

    /**
     * Fields in these interfaces are implicitly public static final compile-time constants, so
     * they can be read without an instance.
     */
    public interface ReportParams {
        String AD_TYPE = "ad_type";
        String CHANNEL = "channel";
        String ADDURATION = "ad_duration";

        String CODE = "code";
        String ERRORCODE = "errorcode";
        String MSG = "msg";
        String FILTER_CODE = "filter_code";
        String CODE_SDK = "code_sdk";
        String DURATION = "duration";
        String LOAD_ID = "load_id";

        String ERROR_ADN_NAME = "error_adn_name";
        String ERROR_ADN_ERROR_CODE = "error_adn_error_code";
        String ERROR_ADN_EXTERNAL_ERROR_CODE = "error_adn_external_error_code";
        String ERROR_ADN_ERROR_MSG = "error_adn_error_msg";
    }

    /**
     * AD_TYPE and ADDURATION share values with ReportParams, while ADTYPE ("adtype") differs from
     * AD_TYPE ("ad_type"), so the two are separate keys.
     */
    public interface CallBackParams {
        String ADTYPE = "adtype";
        String AD_TYPE = "ad_type";

        String ADDURATION = "ad_duration";
        String INSTANCEID = "instanceID";

        String NETWORKNAME = "networkName";
        String ECPM = "ecpm";
        String REVENUE = "ad_revenue";
        String SCENES = "scenes";
    }

    // 广告事件:父类型
    public interface EventType {
        String AD_LOAD = "ad_load";
        String SHOW = "show";
        String CLICK = "click";
        String AD_REQUEST = "ad_request";
        String AD_EXCEPTION = "ad_exception";
        String TASK = "task";
    }

    /**
     * Values are lowercase strings, and string matching is case-sensitive.
     */
    public interface EventAction {
        String ADJUMP = "adjump";

        String ADSTART = "adstart";
        String ADRETURN = "adreturn";
        String ADINTERRUPT = "adinterrupt";
        String ADCLOSE = "adclose";
        String READY = "ready";
        String ERROR = "error";

        String IMPRESSION = "impression";
        String REWARDCPLETE = "rewardcplete";
        String ADCLICK = "adclick";
        String IMUSERDATA = "imuserdata";

        String REQUEST = "request";
        String RESULT = "result";
        String ADRESULT = "adresult";
        // 事件触发事件
        String TRIGGER = "trigger";

        String INTER_INTERCEPT = "inter_intercept";


    }

    public interface AbnormalAction {
        // 崩溃事件
        String CRASH = "crash";
        // 查找到anr的事件
        String ANR = "anr";
        // 检测到adn的错误
        String NETWORK = "network";
        // impression事件上报丢失
        String IMPRESSION_LOST = "impression_lost";
        // adclose事件上报丢失
        String ADCLOSE_LOST = "adclose_lost";
    }

    public interface EventPage {
        // 所有广告展示都通用的page_id
        String AD = "ad";

    }

    public interface EventContainer {
        // 所有广告都通用的container_id
        String CONTENT = "content";
    }


    /**
     * These lowerCamel names are still constants, not per-instance fields.
     */
    public interface AdInfoParams {
        // 广告是否是Load请求来的
        String adLoadType = "load_type";
        // transid的特殊处理
        String transIdInfo = "transid_info";

    }

    /**
     * Each new instance starts with group 0 and eCPM -1.0, and any caller can overwrite both.
     */
    public int mGroup = 0;
    public double mECpm = -1.0;
}
