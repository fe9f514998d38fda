/*
 * Shared string keys for analytics events and stored values, grouped into nested interfaces:
 * top-level event fields, ad show counters, event argument names, A/B bucket labels, event actions
 * and short attribution codes. Interface fields are implicitly public static final, and nested
 * types are implicitly static, so callers refer to them as CommonConstants.Args.oaid and similar.
 * Only the key strings live here; how each one is used is decided by callers.
 */
package com.qq.tools.constant;

/**
 * 用来管理常用标识场景
 */
public interface CommonConstants {
    /**
     * Lookup keys for app and ad settings; their Java names and string values differ only in case
     * and spelling.
     */
    String TAKU_ID = "taku_appid";
    String TOPON_ID = "topon_appid";
    String ADS_TYPE = "adType";
    String ADS_APP_KEY = "ADS_APP_KEY";

    /**
     * Top-level event fields; duration here is the same string OaIdHelp writes as a literal into
     * its oaid_result payload.
     */
    String eventType = "event_type";
    String eventName = "event_name";
    String page = "page";
    String duration = "duration";
    String action = "action";
    String params = "params";
    String args = "args";
    String sdkStatus = "sdk_status";
    String e_type = "e_type";
    String status = "status";
    /**
     * Not the same as Args.userId, which is "user_id"; the two share a Java name, so the enclosing
     * qualifier decides which key is written.
     */
    String userId = "api_user_id";
    String reason = "reason";
    String reason_new = "reason_new";
    String httpCode = "http_code";
    String isNewSession = "is_newsession";

    /**
     * Counter keys with an "ad_" prefix; SdkAds holds a parallel set prefixed "kkad_", and its
     * interpage key is spelled "interpage" where this one uses "interspage".
     */
    interface Ads{
        String SPLASH_SHOW_COUNT = "ad_splash_show";
        String REWARD_SHOW_COUNT = "ad_reward_show";
        String BANNER_SHOW_COUNT = "ad_banner_show";
        String NATIVE_SHOW_COUNT = "ad_native_show";
        String INTER_SHOW_COUNT = "ad_inters_show";
        String INTERSPAGE_SHOW_COUNT = "ad_interspage_show";
    }

    interface SdkAds{
        String KK_SPLASH_SHOW = "kkad_splash_show";
        String KK_REWARD_SHOW = "kkad_reward_show";
        String KK_BANNER_SHOW = "kkad_banner_show";
        String KK_NATIVE_SHOW = "kkad_native_show";
        String KK_INTERS_SHOW = "kkad_inters_show";
        String KK_INTERPAGE_SHOW = "kkad_interpage_show";
    }

    /**
     * Argument keys in which the Java name often differs from the string written: installTime is
     * "tb_install_time", sdk_version is "tbsdk_version", attInstallTime is "install_timestamp" and
     * packageName is "package".
     */
    interface Args{
        String first_install_time = "tb_first_install_time";
        String last_install_time = "tb_last_install_time";
        String installTime = "tb_install_time";
        String install_source = "install_source";
        String install_source_v2 = "install_source_v2";
        String install_source_v3 = "install_source_v3";
        String deviceId = "device_id";
        String error_code = "error_code";
        String zoneOffset = "zone_offset";
        String sessionId = "session_id";
        String sessionStep = "session_step";
        String useragent = "useragent";
        String time = "time";
        String deviceModel = "device_model";
        String appId = "appid";
        String api_type = "api_type";
        String api_code = "api_code";
        String api_msg = "api_msg";
        String caid= "caid";
        String code = "code";
        String distinctId = "distinct_id";
        String os = "os";
        String languageCode = "language_code";
        String screenScale = "screen_scale";
        String screenHeight = "screen_height";
        String appVersion = "app_version";
        String sdkSource = "sdk_source";
        String memory = "memory";
        String installCount = "install_count";
        /**
         * Shares its Java name with the top-level userId, which holds "api_user_id".
         */
        String userId = "user_id";
        String networkType = "network_type";
        String isAdLocalTime = "is_adlocaltime";
        String eventCode = "event_code";
        String ip = "ip";
        String screenWidth = "screen_width";
        String battery = "battery";
        String cpu64bits = "cpu_64bits";
        String serverTimestamp = "server_timestamp";
        String appName = "app_name";
        String tMemory = "t_memory";
        String result ="result";
        String errorcode ="errorcode";
        String cpuType ="cpu_type";
        String adId ="adid";
        String sdk_version = "tbsdk_version";
        String attrCreative ="attr_creative";
        String osVersion = "os_version";
        String memory_1 = "memory_1";
        String isPowersave = "is_powersave";
        String languageName = "language_name";
        String attrNetwork = "attr_network";
        String gpsAdId = "gps_adid";
        String attInstallTime = "install_timestamp";
        String cpuCount = "cpu_count";
        String AttributionType = "attribution_type";
        String tMemory_1 = "t_memory_1";
        String AttributionId = "attribution_id";
        String eventTimestamp = "event_timestamp";
        String attrCampaign = "attr_campaign";
        String tdiskSpace = "tdisk_space";
        String model = "model";
        String carrier = "carrier";
        String diskSpace = "disk_space";
        String code_sdk = "code_sdk";
        String msg = "msg";
        String imei = "imei";
        String country_code = "country_code";
        String isPad = "is_pad";
        String attrTracker = "attr_tracker";
        String attrAdgroup = "attr_adgroup";
        String manufacturer ="manufacturer";
        String manufacturer_1 ="manufacturer_1";
        String packageName = "package";
        String reYunId = "ry_id";
        String AFId = "af_id";
        String oaid = "oaid";
    }


    /**
     * Holds the 26 lowercase letters a to z plus noset and noinit; name() returns the constant's
     * text, so ABNums.noset.name() equals ABStates.noset.
     */
    enum ABNums {
        a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z, noset, noinit,
    }

    /**
     * Plain-string forms of the two non-letter ABNums entries, for code that compares stored
     * strings.
     */
    interface ABStates {
        String noset = "noset";
        String noinit = "noinit";
    }

    /**
     * Values mix case: INIT_AF and INIT_AF_RESULT keep upper case while the others are lower case,
     * so matches must use the exact string, not the Java name.
     */
    interface CommEventAction {
        /**
         * 用户基础信息记录
         */
        String INIT_AF = "INIT_AF";
        /**
         * 用户 AF信息记录
         */
        String AFRESULT = "afresult";
        /**
         * 用户 af_id 信息记录
         */
        String AF_ID_RESULT = "af_id_result";
        /**
         * AB测试上报标签
         */
        String ABTEST = "abtest";


        /**
         * 初始化结果记录
         */
        String INIT_AF_RESULT = "INIT_AF_RESULT";
        /**
         * 开始构建并且请求调用AF的唯一id
         */
        String AFSTART = "afstart";
        /**
         * 广告请求结果记录
         */
        String REQUEST_RESULT = "request_result";
        /**
         * These two are the lowercase forms of their Java names.
         */
        String IAP = "iap";
        String RESULT = "result";
    }

    interface CommEventContainer {
        /**
         * Key under which an event's content is wrapped.
         */
        String CONTENT = "content";
    }

    interface Enumeration{
        /**
         * Short lowercase codes; the Java names keep their mixed case while the values do not.
         */
        String AF = "af";
        String Adjust = "adjust";
        String ReYun = "reyun";
        String TT = "tt";
        String DK = "dk";
    }

    /**
     * Each value here is exactly its own Java name, except FIRST_OPEN_APP_TIME_Property, whose
     * value is fully upper case.
     */
    String CONVERSIONDATA_SUCCESS = "CONVERSIONDATA_SUCCESS";
    String FIRST_OPEN_APP_TIME_Property = "FIRST_OPEN_APP_TIME_PROPERTY";
    String THINK_EVENT_INSTALL_APP = "THINK_EVENT_INSTALL_APP";
    String THINK_FIRST_INSTALL_DATE = "THINK_FIRST_INSTALL_DATE";
}
