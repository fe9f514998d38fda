/*
 * Works out which experiment group a user belongs to and returns remote configuration values,
 * caching each answer in static maps and in shared preferences. Each public getter first requires
 * configuration to be enabled with a non-empty domain. It then returns a cached value, or calls
 * initialize so that HttpConfigManager holds a TestConfigBean, falling back to stored JSON, and
 * then groups or looks up the value. Grouping passes an experiment through country, open,
 * new-user, platform, version, channel and time checks, then maps a rule id onto percentage
 * ranges. Newly set groups and values are also sent to QQSDKAnalytics as user properties with an
 * ab_ or rm_ prefix.
 */
package com.qq.control.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qq.control.QQSDKAnalytics;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.constant.CommonConstants;
import com.qq.tools.encrypt.Util_GrayRule;
import com.qq.tools.gruoptest.HttpConfigManager;
import com.qq.tools.gruoptest.abBean.AbTest;
import com.qq.tools.gruoptest.abBean.Config;
import com.qq.tools.gruoptest.abBean.TestConfigBean;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.savedata.Util_CommPrefers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AB 分组与远程配置的获取
 */
public class ABTest {
    /**
     * 定义日志标签
     */
    private static final String TAG = "ABTest";
    /**
     * 定义ab 分组好开始数据
     */
    private final String ab_StartWords;
    /**
     * 定义远程配置开始标记
     */
    private final String rm_StartWords;
    /**
     * 定义单例实例
     */
    private static ABTest ABTestInstance;
    /**
     * 定义存储 AB 值
     */
    public static Map<String, String> mABNumbers = new HashMap<>();
    /**
     * 定义存储 远程配置 值
     */
    private static Map<String, String> mapConfig = new HashMap<>();

    /**
     * Holds values resolved through an experiment, keyed by the experiment name followed directly
     * by the config key.
     */
    private static Map<String, String> mapABConfig = new HashMap<>();
    /**
     * 定义用户 uid
     */
    private static int userid = 999;
    /**
     * 定义当前正在执行的ab测试名称列表
     */
    private List<String> nowTestName;

    /**
     * 定义 ab 开关
     */
    private boolean isOpenAb;
    /**
     * 定义域名
     */
    private String abDomain;

    /**
     * 构造函数
     */
    public ABTest() {
        this.nowTestName = new ArrayList<>();
        // These prefixes form the user property names written by setAB and setABRemoteConfig.
        ab_StartWords = "ab_";
        rm_StartWords = "rm_";
        isOpenAb = false;
        abDomain = "";
    }

    /**
     * 单例方法，获取 ABTest 实例
     *
     * @return ABTest 实例
     */
    public static ABTest instance() {
        // Created on the first call and reused afterwards; the result maps are static, so every
        // instance reads the same cached results.
        if (ABTestInstance == null) {
            ABTestInstance = new ABTest();
        }
        return ABTestInstance;
    }

    /**
     * 获取远程配置中的随机数规则用户ID
     *
     * @return 随机数规则用户ID
     */
    public static int getUserid() {
        return userid;
    }

    /**
     * 设置远程配置中的随机数规则用户ID
     *
     * @param userid 需要设置的随机数规则用户ID
     */
    public static void setUserid(int userid) {
        // getRuleId uses this value in place of the computed rule id only while it differs from
        // 999 and the manifest debug flag is set.
        ABTest.userid = userid;
    }

    /**
     * 设置初始化ABTest的结果
     *
     * @param initAbTestResult 初始化ABTest的结果
     */
    public void setInitAbTestResult(HttpConfigManager.InitAbTestResult initAbTestResult) {
        // The result is kept only in HttpConfigManager's singleton; ABTest keeps no copy.
        HttpConfigManager.getSingleInstance().setInitAbTestResult(initAbTestResult);
    }

    /**
     * 设置 id 规则的入口
     *
     * @param id Util_GrayRule 规则对应的 id
     */
    public void setRuleId(int id) {
        // Takes effect only under the conditions in getRuleId.
        setUserid(id);
    }

    /**
     * 获取 ab 分组的方法
     *
     * @param exName 当前执行的ab名字
     * @return 分组结果
     */
    public CommonConstants.ABNums getAB(String exName) {
        // Without the enable flag and a domain, noinit is returned before any cache, preference or
        // grouping is touched.
        if (!ConfigurationList.getJsonRootBean().isEnableConfig() || TextUtils.isEmpty(ConfigurationList.getJsonRootBean().getDomain())) {
            Util_Loggers.LogE("isEnableConfig === false 或 请求图片的配置域名为空，不进行网络请求！");
            return CommonConstants.ABNums.noinit;
        }
        if (mABNumbers.containsKey(exName)) {
            // An in-memory hit is final: no condition checks or recover flag apply on this path,
            // so only names missing from mABNumbers go through grouping.
            return CommonConstants.ABNums.valueOf(mABNumbers.get(exName));
        } else {
            // 如果还没有分组结果，则先加载测试数据，再走 Ab 分组
            initialize(false);
            // 兼容历史数据
            handleLegacyData();
            // 实验分组           
            return abTestGrouping(exName);
        }
    }


    /**
     * 获取远程配置的值
     *
     * @param configKey 远程配置的名字
     * @return 结果
     */
    public String getRemoteConfigValue(String configKey) {
        if (!ConfigurationList.getJsonRootBean().isEnableConfig() || TextUtils.isEmpty(ConfigurationList.getJsonRootBean()
                .getDomain())) {
            Util_Loggers.LogE("isEnableConfig === false 或 请求图片的配置域名为空，不进行网络请求！");
            return CommonConstants.ABNums.noinit.toString();
        }
        // A miss loads data with isConfiger true, so availability is judged by the config list
        // rather than the experiment list.
        if (mapConfig.containsKey(configKey)) {
            // 如果 数据存在，则说明已经走过分组
            return mapConfig.get(configKey);
        } else {
            // 如果还没有结果，则先加载测试数据，再走分组
            initialize(true);
            // Yields the noinit marker when the key is not in the loaded config list.
            return verifyRemoteConfig(configKey);
        }
    }

    /**
     * 通过ab获取远程配置
     *
     * @param exName    提供 使用AB测试的实验名称。
     * @param configKey  提供 远程配置 的key，即config里的key字段。
     * @return 返回 远程配置 的value，未分组时返回远程配置的值
     */
    public String getRemoteConfigValueWithAB(String exName, String configKey) {
        if (!ConfigurationList.getJsonRootBean().isEnableConfig() || TextUtils.isEmpty(ConfigurationList.getJsonRootBean()
                .getDomain())) {
            Util_Loggers.LogE("isEnableConfig === false 或 请求图片的配置域名为空，不进行网络请求！");
            // The same gate as in getAB, with the marker returned as a string.
            return CommonConstants.ABNums.noinit.toString();
        }
        // On a miss, clcRemoteValueResult groups through getAB and may fall back to the plain
        // remote value.
        if (mapABConfig.containsKey(exName + configKey)) {
            // 如果 数据存在，则说明已经走过分组
            return mapABConfig.get(exName + configKey);
        } else {
            // 如果还没有结果，则先加载测试数据，再去取数据
            initialize(false);
            //如果没有ab 则 直接返回 远程配置
            return clcRemoteValueResult(exName, configKey);
        }
    }


    /**
     * 这里是处理 Ab 分组，当前没有结果的情况下，去支持切换后获取到Ab的值
     * 兜底逻辑，如果 Map 中没有要获取的 ABNums
     *
     * @param exName    实验名称
     * @param newAbNum 需要设置的新的 ABNums 的值
     */
    public void changeAbResult(String exName, CommonConstants.ABNums newAbNum) {
        // noinit 代表 目前还没有拿到 实验原数据
        // noset 代表  目前已拿到拿到  实验数据  但是用户不符合
        if (newAbNum == CommonConstants.ABNums.noinit || newAbNum == CommonConstants.ABNums.noset) {
            // Marker values carry no group and are never stored. A real group already present is
            // also kept, because setAB runs only when getOldAB finds no value in memory or
            // preferences.
            return;
        }
        // 获取当前的 ABNums
        CommonConstants.ABNums oldAbNum = getOldAB(exName);
        // 判断是否存在对应的 ABNums
        if (oldAbNum == CommonConstants.ABNums.noset) {
            // 不存在对应的 ABNums 的时候，设置新的 ABNums
            setAB(exName, newAbNum);
        }
    }

    /**
     * 初始化ABTest 测试数据
     *
     * @param isConfiger 是否为远程配置获取
     */
    public void initialize(boolean isConfiger) {
        // Only fills HttpConfigManager's bean from stored JSON when it lacks entries; no request
        // is made from here.
        validateAndLoadData(isConfiger);
    }

    /**
     * 验证并加载配置，没有网络数据时加载缓存数据
     */
    private void validateAndLoadData(boolean isConfiger) {
        //如果没有网络数据，走本地化数据解析初始化测试参数，
        if (!isNetworkDataAvailable(isConfiger)) {
            // Cached network JSON takes priority. The pic data is used only when that copy is
            // empty, and the bean is left unchanged when both are empty.
            String data = Util_CommPrefers.getAbNetworkData();
            if (!TextUtils.isEmpty(data)) {
                loadTestDataFromJson(data);
            } else {
                String picData = Util_CommPrefers.getAbPicData();
                if (!TextUtils.isEmpty(picData)) {
                    loadTestDataFromJson(picData);
                }
            }
        }
    }

    /**
     * 检查网络中是否有可用数据
     */
    private boolean isNetworkDataAvailable(boolean isConfiger) {
        try {
            // When the bean is null it is reported first; the size call below then throws, and the
            // catch reports again and returns false, so the caller loads cached JSON.
            if (HttpConfigManager.getTestConfigBean()  == null) {
                onHttpAbTestTask("isNetworkDataAvailable HttpConfigManager.getTestConfigBean()是空值..");
            }
            // 是否为远程配置获取
            return isConfiger ? HttpConfigManager.getTestConfigBean().getConfig().size() > 0 : HttpConfigManager.getTestConfigBean().getAbTest().size() > 0;
        } catch (Exception e) {
            Util_Loggers.LogE("abtest isNetworkDataAvailable 异常 msg = " + e.getMessage());
            onHttpAbTestTask(e.getMessage());
            return false;
        }
    }

    /**
     * 初始化配置并加载测试数据 加载缓存数据
     *
     * @param data JSON数据
     */
    public void loadTestDataFromJson(String data) {
        try {
            // A successful parse replaces the shared bean in HttpConfigManager. Malformed JSON
            // leaves the previous bean in place and only sends a report.
            HttpConfigManager.setTestConfigBean ( new Gson().fromJson(data, TestConfigBean.class));
        } catch (Exception e) {
            onHttpAbTestTask("9" + e.getMessage());
            Util_Loggers.LogE("abtest loadTestDataFromJson 异常 msg = " + e.getMessage());
        }
    }

    /**
     * 轮询逻辑
     */
    public void pollGroup() {
        try {
            // Runs getAB for every loaded experiment so that each one is grouped and cached. If
            // the bean or its list is null the loop throws, and the message is reported.
            for (int i = 0; i < HttpConfigManager.getTestConfigBean().getAbTest().size(); i++) {
                getAB(HttpConfigManager.getTestConfigBean().getAbTest().get(i).getExName());
            }
        } catch (Exception e) {
            onHttpAbTestTask("3" + e.getMessage());
        }
    }

    /**
     * 进行AB测试分组
     * <p>
     * 分流逻辑
     *
     * @param exName 当前执行的ab名字
     * @return 分组结果
     */
    private CommonConstants.ABNums abTestGrouping(String exName) {

        // With no experiments loaded, only a stored preference value can be returned; if that is
        // empty the result is noinit.
        if (HttpConfigManager.getTestConfigBean() == null || HttpConfigManager.getTestConfigBean().getAbTest() == null) {
            return !TextUtils.isEmpty(Util_CommPrefers.getStringByKey(exName)) ?
                    CommonConstants.ABNums.valueOf(Util_CommPrefers.getString(exName, "")) : CommonConstants.ABNums.noinit;
        }
        CommonConstants.ABNums abNums = getOldAB(exName);
        AbTest entity = checkExNameExists(exName);
        if (entity != null) {
            // Grouping runs when there is no earlier result, or when the experiment has recover
            // set to 1, which regroups users who are already placed. If the conditions fail, the
            // old value, possibly noset, is returned unchanged.
            if (CommonConstants.ABNums.noset.equals(abNums) || entity.getRecover() == 1) {
                //判断是否符合实验数据
                if (verifyGroupingData(entity)) {
                    //更新分组结果
                    abNums = clcABData(entity);
                    setAB(exName, abNums);
                }
            }
        } else {
            // A name that is absent from the loaded list gives noinit, even when an older group is
            // stored in preferences.
            return CommonConstants.ABNums.noinit;
        }
        return abNums;
    }

    /**
     * 检查 TestConfigBean 中 AbTest 列表中是否存在匹配的 exName，
     *
     * @param exName 要检查的 exName
     * @return 匹配的 AbTest 如果存在，否则为 null
     */
    private AbTest checkExNameExists(String exName) {
        // Linear search that returns the first entry with a matching exName; exName must not be
        // null.
        for (int i = 0; i < HttpConfigManager.getTestConfigBean().getAbTest().size(); i++) {
            if (exName.equals(HttpConfigManager.getTestConfigBean().getAbTest().get(i).getExName())) {
                return HttpConfigManager.getTestConfigBean().getAbTest().get(i);
            }
        }
        return null;
    }

    /**
     * 判断测试配置是否符合条件
     *
     * @param entity 测试配置实体
     * @return 如果符合条件返回 true，否则返回 false
     */
    private boolean verifyGroupingData(AbTest entity) throws NullPointerException {
        try {
            // The checks run in this order and stop at the first false. Any exception, such as a
            // non-numeric version part, means the experiment does not apply.
            return isCountryCodeValid(entity) &&
                    isOpenExperiment(entity) &&
                    isNewUserValid(entity) &&
                    isPlatformValid() &&
                    isVersionValid(entity) &&
                    isChannelValid(entity) &&
                    isTimeValid(entity);
        } catch (Exception e) {
            Util_Loggers.LogE("Error occurred while checking ABTest conditions: " + e.getMessage());
            return false;
        }
    }
    /**
     * 判断国家地区配置项是否有效
     *
     * @param entity 测试配置实体
     * @return 如果国家地区配置项有效返回 true，否则返回 false
     */
    private boolean isCountryCodeValid(AbTest entity) {
        String countryCode = entity.getCountryCode();
        // An empty country code means no country restriction.
        if (TextUtils.isEmpty(countryCode)) {
            return true;
        }
        String systemCountry = ToolsUtil.getSystemCountry();
        switch (entity.getCountryCompareType()) {
            case "EQ":
                // Substring test against the configured string, so a string that holds several
                // codes can match. Any compare type other than EQ or NE passes.
                return countryCode.contains(systemCountry);
            case "NE":
                return !countryCode.contains(systemCountry);
            default:
                return true;
        }
    }

    /**
     * 判断实验是否开启
     *
     * @param entity 测试配置实体
     * @return 如果实验开启返回 true，否则返回 false
     */
    private boolean isOpenExperiment(AbTest entity) {
        return entity.getOpen() == 1;
    }

    /**
     * 判断新用户配置项是否有效
     *
     * @param entity 测试配置实体
     * @return 如果新用户配置项有效返回 true，否则返回 false
     */
    private boolean isNewUserValid(AbTest entity) {
        // Experiments with newUser equal to 1 need the stored new-user flag, which counts as true
        // when it was never written.
        return entity.getNewUser() != 1 || Util_CommPrefers.getBoolean("IS_ABTEST_NEWUEER", true);
    }

    /**
     * 判断当前平台是否为 Android
     *
     * @return 如果当前平台是 Android 返回 true，否则返回 false
     */
    private boolean isPlatformValid() {
        // Case-insensitive substring match on the configured platform name.
        return ConfigurationList.getJsonRootBean().getPlatform().toLowerCase(Locale.ROOT).contains("android");
    }

    /**
     * 判断版本配置项是否有效
     *
     * @param entity 测试配置实体
     * @return 如果版本配置项有效返回 true，否则返回 false
     */
    private boolean isVersionValid(AbTest entity) {
        if (TextUtils.isEmpty(entity.getVer())) { // 如果版本号为空，则直接返回true
            return true;
        }
        String packageVerStr = ToolsUtil.getVersionName();
        String[] packageVer = packageVerStr.split("\\.");
        // A version with fewer than three dot-separated parts skips the check instead of failing
        // it.
        if (packageVer.length < 3) { // 判断版本号格式是否满足要求
            return true;
        }
        // Each part is weighted by 1000, so 1.2.3 becomes 3 + 2*1000 + 1*1000000 = 1002003.
        int packageNum = Integer.parseInt(packageVer[2]) + Integer.parseInt(packageVer[1]) * 1000 + Integer.parseInt(packageVer[0]) * 1000 * 1000;
        String verStr = entity.getVer();
        String[] verArr = verStr.split("\\.");
        if (verArr.length < 3) { // 判断版本号格式是否满足要求
            return true;
        }
        int verNum = Integer.parseInt(verArr[2]) + Integer.parseInt(verArr[1]) * 1000 + Integer.parseInt(verArr[0]) * 1000 * 1000;
        // The app version is the left operand, and an unknown comparator passes. Example: app
        // 1.2.3, configured 1.2.0 and ge give 1002003 >= 1002000, which is true.
        switch (entity.getVerComparator()) {
            case "eq":
                return packageNum == verNum;
            case "ge":
                return packageNum >= verNum;
            case "greater":
                return packageNum > verNum;
            case "le":
                return packageNum <= verNum;
            case "less":
                return packageNum < verNum;
            default:
                return true;
        }
    }

    /**
     * 判断渠道配置项是否有效
     *
     * @param entity 测试配置实体
     * @return 如果渠道配置项有效返回 true，否则返回 false
     */
    private boolean isChannelValid(AbTest entity) {
        String currentChannel = ToolsUtil.getChannelName();
        // Passes when no channel is configured, or when the app channel contains the configured
        // one as a substring.
        return TextUtils.isEmpty(entity.getChannel()) || currentChannel.contains(entity.getChannel());
    }

    /**
     * 判断时间配置项是否有效
     *
     * @param entity 测试配置实体
     * @return 如果时间配置项有效返回 true，否则返回 false
     */
    private boolean isTimeValid(AbTest entity) {
        // Both dates are parsed as yyyy-MM-dd. The start is inclusive and the end exclusive, so
        // the experiment applies from the start time until just before the end time.
        long currentTime = ToolsUtil.getCurrentTimeMillis();
        // 判断开始时间是否符合要求
        if (!TextUtils.isEmpty(entity.getSTime())
                && currentTime < ToolsUtil.stringToLong(entity.getSTime(), "yyyy-MM-dd")) {
            return false;
        }
        // 判断结束时间是否符合要求
        if (!TextUtils.isEmpty(entity.getETime())
                && currentTime >= ToolsUtil.stringToLong(entity.getETime(), "yyyy-MM-dd")) {
            return false;
        }
        return true;
    }

    /**
     * 计算AB测试数据
     *
     * @param entity 测试配置实体
     * @return 分组结果
     */
    private CommonConstants.ABNums clcABData(AbTest entity) {
        // arg holds comma-separated percentages, one per group. The index of the range that
        // contains the rule id selects ABNums.values()[index]. An empty arg, or a rule id outside
        // every range, gives noset.
        String probability = entity.getArg();
        String probabilityName = entity.getGroupName();
        long probabilityPin = entity.getGroupId();
        //如果实验概率不为空就进行计算，否则返回未试验
        if (!TextUtils.isEmpty(probability)) {
            String[] arr = entity.getArg().split(",");
            String[] grouping = new String[]{};
            if (!TextUtils.isEmpty(probabilityName)) {
                // The range comes from groupArg as start-end and is read only when a group name is
                // set; any other shape takes the plain path below.
                grouping = entity.getGroupArg().split("-");
            }
            if (grouping.length == 2) {
                int toAbRule = getRuleId(entity, probabilityName, probabilityPin);
                int[][] arrP = new int[arr.length][2];
                int bStart = Integer.parseInt(grouping[0]);
                int c = Integer.parseInt(grouping[1]) - bStart;
                int lastProbability = bStart;
                for (int i = 0; i < arr.length; i++) {
                    // Percentages are scaled into the start-end span with integer division.
                    // Example: groupArg 0-40 and arg 50,50 give c = 40 and the ranges [0,20) and
                    // [20,40), so rule id 25 selects values()[1].
                    int currentProbability = Integer.parseInt(arr[i]) * c / 100 + lastProbability;
                    arrP[i][0] = lastProbability;
                    arrP[i][1] = currentProbability;
                    if (toAbRule >= lastProbability && toAbRule < currentProbability) {
                        return CommonConstants.ABNums.values()[i];
                    }
                    lastProbability = currentProbability;
                }
            } else {
                // Without a group range the percentages are raw widths starting at 0. Example: arg
                // 30,70 gives [0,30) and [30,100), so rule id 30 selects values()[1].
                int toAbRule = getRuleId(entity, null, 0L);
                int arrA = 0;
                for (int i = 0; i < arr.length; i++) {
                    int arrB = arrA + Integer.parseInt(arr[i]);
                    if (toAbRule >= arrA && toAbRule < arrB) {
                        return CommonConstants.ABNums.values()[i];
                    }
                    arrA = arrB;
                }
            }
        }
        return CommonConstants.ABNums.noset;
    }

    /**
     * 计算远程配置值
     *
     * @param exName   代表 ab 分组结果的key
     * @param configKey key 代表 远程配置的key
     * @return 返回 远程配置的值
     */
    private String clcRemoteValueResult(String exName, String configKey) {
        // 获取分组方案
        CommonConstants.ABNums result = getAB(exName);

        //获取具体值
        String opt = "";
        // 判断分组值
        int an = result.ordinal();
        // Only ordinals below 26 are used as a group index for entity.clcABConfig. Any other
        // ordinal returns the plain remote value, which is not cached in mapABConfig.
        if (an >= 0 && an < 26) {
            AbTest entity = checkExNameExists(exName);
            if (entity != null) {
                // 获取分配结果
                opt = entity.clcABConfig(configKey, an);
            }
            //判断获取值是否为空
            if (TextUtils.isEmpty(opt)) {
                //如果结果为空则取远程配置的值
                opt = getRemoteConfigValue(configKey);
            }
            //数据存储
            if (!CommonConstants.ABNums.noinit.toString().equals(opt)) {
                // The noinit marker is not cached, so a later call tries again once data has
                // loaded.
                setABRemoteConfig(exName, configKey, opt);
            }
        } else {
            // 如果 对应分组为空则直接 返回 远程配置的默认值
            opt = getRemoteConfigValue(configKey);
        }
        return opt;
    }

    /**
     * 存储远程配置值
     *
     * @param exName   代表 ab 分组的key
     * @param configKey 代表 远程配置的key
     * @param opt     结果
     */
    private void setABRemoteConfig(String exName, String configKey, String opt) {
        if (mapABConfig != null) {
            mapABConfig.put(exName + configKey, opt);
        }
        Util_Loggers.LogE("setABRemoteConfig结果===configKey：" + configKey +
                "，结果：" + mapConfig.get(configKey));
        // Persisted under the same combined key that is used in mapABConfig.
        Util_CommPrefers.putString(exName + configKey, opt);
        // Only values that are non-empty, at most 100 characters long and not the noinit marker
        // are sent, as an rm_-prefixed user property.
        if (!opt.equals(CommonConstants.ABNums.noinit.toString()) && !TextUtils.isEmpty(opt) && opt.length() <= 100) {
            Util_Loggers.LogE("setABRemoteConfig结果.put***start" + configKey + opt);
            try {
                JSONObject json = new JSONObject();
                json.put(rm_StartWords + configKey, opt);
                QQSDKAnalytics.instance().setUserProperty(json, false);
            } catch (Exception e) {
                Util_Loggers.LogE("setABRemoteConfig put 异常");
            }
        }
    }

    /**
     * 获取规则ID
     *
     * @param entity           测试配置实体
     * @param probabilityName  实验分内名称
     * @param probabilityPin   实验分内PIN码
     * @return 规则ID
     */
    private int getRuleId(AbTest entity, String probabilityName, long probabilityPin) {
        // A debug build can pin the rule id through setUserid, with 999 meaning unset. Otherwise
        // Util_GrayRule derives it from the experiment's random value plus either the group name
        // and id with 1, or the experiment name with 0 and 0.
        boolean isDebug = ToolsUtil.readValueFromManifestForDebugModel("DEBUG_MODEL");
        int toAbRule = ABTest.getUserid();
        if (toAbRule != 999 && isDebug) {
            return toAbRule;
        } else if (probabilityName != null) {
            return Util_GrayRule.getRuleId(entity.getRandom(), probabilityName, 1, probabilityPin);
        } else {
            return Util_GrayRule.getRuleId(entity.getRandom(), entity.getExName(), 0, 0);
        }
    }

    /**
     * 插入 ab 数据
     */
    private void handleLegacyData() {
        // Each pending entry maps a success flag to a message. All entries are sent as abtest
        // events, and the list is cleared only after every send has succeeded.
        if (HttpConfigManager.getSingleInstance().getmABReportList().isEmpty()) {
            return;
        }

        try {
            for (Map<Boolean, String> next : HttpConfigManager.getSingleInstance().getmABReportList()) {
                Set<Boolean> keys = next.keySet();
                for (Boolean k : keys) {
                    boolean key = k;
                    //数据上报
                    QQSDKAnalytics.instance().logTaskEventWithPage("abtest", "content", "result", key, next.get(key));
                }
            }
            HttpConfigManager.getSingleInstance().getmABReportList().clear();
        } catch (Exception e) {
            //数据上报 耗时
            reportDuration(false, -100, e.getMessage());
            // On failure the list is kept and a -100 result with the elapsed time is reported
            // instead.
            Util_Loggers.LogE("ABTest数据对比异常==" + e);
        }
    }

    /**
     * 数据上报  耗时
     */
    private void reportDuration(boolean resultStates, int code, String msg) {
        // Elapsed time since the request time stored in HttpConfigManager. It is sent in seconds,
        // so 2500 ms becomes 2.5.
        long duration = ToolsUtil.getElapsedRealtime() - HttpConfigManager.getSingleInstance().getRequestTime();
        Util_Loggers.LogE("resultStates" + resultStates + "code" + code + "msg" + msg + "duration" + duration);

        //数据上报 耗时 格式：code、msg、duration
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
            jsonObject.put("duration", duration / 1000f);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            Util_Loggers.LogE("jsonput数据异常==" + e);
        }
        //数据上报
        QQSDKAnalytics.instance().logTaskEventWithPage("abtest", "content", "result", resultStates, jsonArray.toString());
    }

    // **************************基础模块**********************************

    /**
     * 获取旧的 ABNums 值
     *
     * @param exName 实验名称
     * @return 返回旧的 ABNums 值
     */
    private CommonConstants.ABNums getOldAB(String exName) {
        // Looks in memory first, then in preferences under the bare experiment name, otherwise
        // returns noset. A stored string that is not an enum name makes valueOf throw.
        if (mABNumbers != null && mABNumbers.containsKey(exName)) {
            return CommonConstants.ABNums.valueOf(mABNumbers.get(exName));
        } else if (!TextUtils.isEmpty(Util_CommPrefers.getStringByKey(exName))) {
            // 如果SP中有缓存AB数据，就获取历史AB数据
            return CommonConstants.ABNums.valueOf(Util_CommPrefers.getString(exName, ""));
        }
        return CommonConstants.ABNums.noset;
    }

    /**
     * 设置新的 ABNums 值
     *
     * @param exName    实验名称
     * @param newAbNum 需要设置的新的 ABNums 的值
     */
    private void setAB(String exName, CommonConstants.ABNums newAbNum) {
        if (mABNumbers != null) {
            // Written both to memory and to preferences under exName, which is how getOldAB and
            // abTestGrouping find the group after a restart.
            mABNumbers.put(exName, newAbNum.name());
        }
        Util_CommPrefers.putString(exName, newAbNum.name());

        // noset is stored but not reported, and the sdk_bdx_optimization experiment is stored but
        // never sent as a user property.
        if (!newAbNum.equals(CommonConstants.ABNums.noset)) {
            try {
                if (TextUtils.equals("sdk_bdx_optimization",exName)){
                    Util_Loggers.LogE("sdk_bdx_optimization ab走单独ab逻辑不上报打点数据...");
                    return;
                }
                Util_Loggers.LogE(TAG, "abtest 上报ab属性 exName = " + exName + " value = " + newAbNum.name());
                JSONObject userAbData = new JSONObject();
                userAbData.put(ab_StartWords + exName, newAbNum.name());
                QQSDKAnalytics.instance().setUserProperty(userAbData, false);
            } catch (Exception e) {
                Util_Loggers.LogE("userAbData put 异常");
            }
        }
    }

    /**
     * 校验并处理远程配置请求结果
     *
     * @param configKey 代表 远程配置的key
     * @return 返回 远程配置的结果
     */
    private String verifyRemoteConfig(String configKey) {
        //判断网络请求结果 是否有数据
        try {
            // The first config entry with a matching key wins. dealWithCondition runs before
            // default_value is read, and the result is cached in mapConfig and preferences.
            if (HttpConfigManager.getTestConfigBean().getConfig() != null) {
                //遍历请求结果的所有key
                for (int i = 0; i < HttpConfigManager.getTestConfigBean().getConfig().size(); i++) {
                    //判断key是否符合要求
                    if (configKey.equals(HttpConfigManager.getTestConfigBean().getConfig().get(i).getKey())) {
                        Config entity = HttpConfigManager.getTestConfigBean().getConfig().get(i);
                        //处理配置条件
                        entity.dealWithCondition();
                        String opt = entity.getDefault_value().toString();
                        setRemoteConfig(configKey, opt);
                        return opt;
                    }
                }
            } else {
                //请求结果为空，不进行分配
                Util_Loggers.LogE("verifyRemoteConfig请求结果为空！！不进行分配！！");
            }

        } catch (Exception e) {
            //请求结果为空，不进行分配
            Util_Loggers.LogE("verifyRemoteConfig请求结果为空！！不进行分配！！" + e.getMessage());
        }
        // Reached for a missing key, a null list, or any exception.
        return CommonConstants.ABNums.noinit.toString();
    }

    /**
     * 设置远程配置值
     *
     * @param configKey 代表 远程配置的key
     * @param opt     结果
     */
    private void setRemoteConfig(String configKey, String opt) {
        if (mapConfig != null) {
            mapConfig.put(configKey, opt);
        }
        // Persisted under the bare config key.
        Util_CommPrefers.putString(configKey, opt);
    }

    /**
     * 检查配置是否已经准备好
     *
     * @param config 配置信息
     * @return 如果配置已经准备好返回 true，否则返回 false
     */
    public boolean checkReady(String config) {
        // True for any non-empty value other than the literal noinit, so a real value or noset
        // counts as ready.
        return !TextUtils.isEmpty(config) && !config.equals("noinit");
    }

    /**
     * 上报HTTP AbTest任务结果并处理异常
     *
     * @param msg 信息
     */
    private void onHttpAbTestTask(String msg) {
        // Errors while building or sending the report are swallowed, so reporting never breaks the
        // caller.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject job = new JSONObject();
            job.put("http_abtest_msg", msg);
            jsonArray.put(job);
            QQSDKAnalytics.instance().logTaskEvent("http_abtest_yc", jsonArray.toString());
        } catch (Exception ignored) {
        }
    }

}
