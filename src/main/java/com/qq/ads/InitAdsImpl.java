/*
 * Starts the WindMill aggregated ad SDK and turns its ad info into revenue records. initAds reads
 * two remote values: a privacy switch and a JSON of per-network app ids that overwrites the stored
 * ads config. runInit then sets debug mode, the channel, the per-network init configs, a custom
 * channel map and a network init listener, and starts the SDK with a custom controller. The
 * listener sends per-network success or failure to analytics through adNetworkTaskEvent. When the
 * switch is off, it also applies privacy settings before each network starts. setInitResult must
 * be called before initAds, because runInit ends by calling initSuccess on mInitResult.
 */
package com.qq.ads;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.google.gson.Gson;
import com.qq.ads.utils.AdsUtils;
import com.qq.control.Interface.IInitAd;
import com.qq.control.Interface.InitResult;
import com.qq.control.QQSDKAnalytics;
import com.qq.control.QQSDKInit;
import com.qq.control.QQSDKOaid;
import com.qq.control.adsmanager.AdsManager;
import com.qq.control.adsmanager.OaidUserManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.obtainconfig.configBean.Ads;
import com.qq.tools.obtainconfig.configBean.ConfigurationList;
import com.qq.tools.obtainconfig.configBean.LtvBean;
import com.qq.tools.savedata.Util_CommPrefers;
import com.windmill.sdk.WMAdConfig;
import com.windmill.sdk.WMAdnInitConfig;
import com.windmill.sdk.WMCustomController;
import com.windmill.sdk.WMNetworkConfig;
import com.windmill.sdk.WMNetworkInitListener;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitAdsImpl implements IInitAd {

    public static final String SDK_CFG_NETWORK_INIT_ADS = "sdk_cfg_network_init_ads";
    public static final String SDK_PRIVACY_PERMISSION_SWITCH = "sdk_cfg_bdx_change_switch";
    /**
     * Callback for init results. Network success events reach it only when it is non-null.
     */
    private InitResult mInitResult;
    /**
     * Stays false unless the remote switch passes checkReady and equals "1". The listener reads it
     * when each network starts, not when the listener is created.
     */
    private boolean mPrivacySwitch = false;

    @Override
    public void setInitResult(InitResult initResult) {
        mInitResult = initResult;
    }

    @Override
    public void initAds(Context context, String appId) {
        String sdk_cfg_network_init_ads = QQSDKInit.instance().getRemoteValue(SDK_CFG_NETWORK_INIT_ADS);
        String sdkPrivacyPermissionSwitch = QQSDKInit.instance().getRemoteValue(SDK_PRIVACY_PERMISSION_SWITCH);
        // A value that checkReady rejects leaves the switch unchanged.
        if (QQSDKInit.instance().checkReady(sdkPrivacyPermissionSwitch)) {
            mPrivacySwitch = TextUtils.equals(sdkPrivacyPermissionSwitch, "1");
        }
        Util_Loggers.LogE("ads", "sdk_privacy_permission_switch 配置 隐私权限开关 = " + sdkPrivacyPermissionSwitch);
        // When the remote JSON is accepted, all four ids overwrite the stored ones, empty ones
        // included. Any exception here is logged and leaves the stored ids as they were. This
        // includes malformed JSON, or a null parse result that fails at toString.
        if (QQSDKInit.instance().checkReady(sdk_cfg_network_init_ads)) {
            try {
                Gson gson = new Gson();
                Ads ads = gson.fromJson(sdk_cfg_network_init_ads, Ads.class);
                Util_Loggers.LogE("ads", " ads配置 ads = " + ads.toString());
                ConfigurationList.getJsonRootBean().getAds().setCsjAppId(ads.getCsjAppId());
                ConfigurationList.getJsonRootBean().getAds().setGdtAppId(ads.getGdtAppId());
                ConfigurationList.getJsonRootBean().getAds().setKsAppId(ads.getKsAppId());
                ConfigurationList.getJsonRootBean().getAds().setBdAppId(ads.getBdAppId());
            } catch (Exception e) {
                Util_Loggers.LogE("ads", " ads配置 ads = " + e.getMessage());
            }
        }
        WindMillAd sharedAds = WindMillAd.sharedAds();
        String wxAppId = ConfigurationList.getJsonRootBean().getAds().getWxAppId();
        // An empty WeChat id is skipped, so the SDK keeps its own setting.
        if (!TextUtils.isEmpty(wxAppId)) {
            sharedAds.setWxOpenAppId(wxAppId);
        }
        runInit(context, appId, sharedAds);
    }

    private void runInit(Context context, String appId, WindMillAd sharedAds) {
        if (ToolsUtil.debug) {
            sharedAds.setDebugEnable(true);
        } else {
            sharedAds.setDebugEnable(false);
        }
        int gdtChannelId = AdsManager.instance().getGdtChannelId();
        // -1 means no channel is configured, so GlobalSetting keeps its own channel.
        if (gdtChannelId != -1) {
            GlobalSetting.setChannel(gdtChannelId);
        }
        boolean ksAdDisable = AdsManager.instance().getKsAdDisable();
        //读取本地策略
        sharedAds.setLocalStrategyAssetPath(context, "localStrategy");
        // With all four ids empty, no network init config is set at all. Otherwise each non-empty
        // id is paired with its fixed network id. For example, with csj and bd ids set and a ks id
        // set while ksAdDisable is true, the builder receives two configs.
        if (TextUtils.isEmpty(ConfigurationList.getJsonRootBean().getAds().getCsjAppId())
            && TextUtils.isEmpty(ConfigurationList.getJsonRootBean().getAds().getGdtAppId())
            && TextUtils.isEmpty(ConfigurationList.getJsonRootBean().getAds().getKsAppId())
            && TextUtils.isEmpty(ConfigurationList.getJsonRootBean().getAds().getBdAppId())) {
            Util_Loggers.LogE("sigMob预制初始化不生效...");
        } else {
            WMNetworkConfig.Builder builder = new WMNetworkConfig.Builder();
            if (!TextUtils.isEmpty(ConfigurationList.getJsonRootBean().getAds().getCsjAppId())) {
                String csjId = ConfigurationList.getJsonRootBean().getAds().getCsjAppId();
                Util_Loggers.LogE("sigMob 穿山甲预制初始化生效...csjId = " + csjId);
                builder.addInitConfig(new WMAdnInitConfig(22, csjId));
            }
            if (!TextUtils.isEmpty(ConfigurationList.getJsonRootBean().getAds().getGdtAppId())) {
                String gdtId = ConfigurationList.getJsonRootBean().getAds().getGdtAppId();
                Util_Loggers.LogE("sigMob 广点通预制初始化生效...gdtId = " + gdtId);
                builder.addInitConfig(new WMAdnInitConfig(16, gdtId));
            }
            if (!TextUtils.isEmpty(ConfigurationList.getJsonRootBean().getAds().getKsAppId()) && !ksAdDisable) {
                String ksId = ConfigurationList.getJsonRootBean().getAds().getKsAppId();
                Util_Loggers.LogE("sigMob 快手预制初始化生效...ksId = " + ksId);
                builder.addInitConfig(new WMAdnInitConfig(19, ksId));
            }
            if (!TextUtils.isEmpty(ConfigurationList.getJsonRootBean().getAds().getBdAppId())) {
                String bdId = ConfigurationList.getJsonRootBean().getAds().getBdAppId();
                Util_Loggers.LogE("sigMob 百度预制初始化生效...bdId = " + bdId);
                builder.addInitConfig(new WMAdnInitConfig(21, bdId));
            }
            sharedAds.setInitNetworkConfig(builder.build());
            Util_Loggers.LogE("sigMob预制初始化生效...");
        }
        // The oaid is read once here. The controller's getDevOaid returns this snapshot later.
        final String oaId = QQSDKOaid.instance().getOaId();
        sharedAds.setOaidVersion("2.4.0");
        final long startTime = ToolsUtil.getElapsedRealtime();
        String channel_name = ToolsUtil.getChannelName();
        String sub_channel = Util_CommPrefers.getSubChannelName();
        // An empty sub-channel is reported as "organic", so the custom map never carries an empty
        // value.
        if (TextUtils.isEmpty(sub_channel)) {
            sub_channel = "organic";
        }
        Map<String, String> map = new HashMap<>();
        map.put("channel", channel_name);
        map.put("sub_channel", sub_channel);
        WindMillAd.sharedAds().initCustomMap(map);
        Util_Loggers.LogE("sigMob预制初始化 channelName = " + channel_name + " sub_channel = " + sub_channel);
        sharedAds.setNetworkInitListener(new WMNetworkInitListener() {
            @Override
            public void onNetworkInitBefore(int networkId, Object initStartObject) {
                // With the switch off, closeGDTPrivacy runs before every network starts, not only
                // the GDT one. Network 21 also gets two extra params set to "false", but only when
                // the SDK passes a BDAdConfig.Builder.
                if (!mPrivacySwitch) {
                    closeGDTPrivacy();
                    if (networkId == 21) {
                        if (initStartObject instanceof BDAdConfig.Builder) {
                            BDAdConfig.Builder builder = (BDAdConfig.Builder) initStartObject;
                            builder.putExtraParam("pk_change_rc", "false");
                            builder.putExtraParam("mi_market_rc", "false");
                        }
                    }
                }
            }

            @Override
            public void onNetworkInitSuccess(int networkId) {
                if (mInitResult != null) {
                    mInitResult.onNetworkInitSuccess(networkId);
                }
                // Success is logged with code 0 and an empty message, which adNetworkTaskEvent
                // leaves out of the event.
                adNetworkTaskEvent("init_network_success", networkId, startTime, 0, "");
            }

            @Override
            public void onNetworkInitFailed(int networkId, int code, String errMsg) {
                // Failures go to analytics only. mInitResult is not told.
                adNetworkTaskEvent("init_network_fail", networkId, startTime, code, errMsg);
            }
        });
        // isLimit is captured once at start, so app-list access stays fixed even if the user's
        // limit status changes later.
        final boolean isLimit = OaidUserManager.instance().isLimitUser();
        final String finalOaId = oaId;
        sharedAds.startWithAppId(context, appId, new WMAdConfig.Builder().customController(new WMCustomController() {
            @Override
            public String getAndroidId() {
                return ToolsUtil.getAndroidId();
            }

            @Override
            public boolean isCanUseAppList() {
                return !isLimit;
            }

            @Override
            public String getDevOaid() {
                // Falls back to the SDK's default oaid when none was obtained.
                if (!TextUtils.isEmpty(finalOaId)) {
                    return finalOaId;
                } else {
                    return super.getDevOaid();
                }
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            public boolean isCanUseOaid() {
                return false;
            }
        }).build());
        Util_Loggers.LogE("sigMob开始初始化聚合广告... GdtChannelId = " + gdtChannelId);
        // initSuccess fires as soon as startWithAppId returns, without waiting for any network
        // init callback.
        mInitResult.initSuccess();
    }

    /**
     * Builds an LtvBean in CNY for a "sigmob" ad of the given type and scene. A null info gives a
     * bean with only the type, currency and scene set.
     */
    public static LtvBean onAssembleData(AdInfo info, String type, String scene) {
        LtvBean ltvBean = new LtvBean("sigmob", type, "CNY");
        ltvBean.setScene(scene);
        if (info != null) {
            String networkName = AdsUtils.getNetworkNameFromId(info.getNetworkId());
            String adUnitId = info.getNetworkPlacementId();
            String ecpm = info.geteCPM();
            // The eCPM string is divided by 100 to give dkECpm; for example "1500" gives 15.0. The
            // value after ToolsUtil.div is taken as per-thousand, so revenue per impression is
            // that value / 1000: 15.0 gives 0.015.
            double dkECpm = Double.parseDouble(ecpm) / 100;
            double ecpmDouble = ToolsUtil.div(dkECpm);
            double revenue = ecpmDouble / 1000;
            ltvBean.setPlacementId(info.getPlacementId());
            ltvBean.setAbFlag(AdsUtils.getAbFlag(info.getAbFlag()));
            ltvBean.setAdUnitId(adUnitId);
            ltvBean.setNetworkName(networkName);
            ltvBean.setEcpm(ecpmDouble);
            ltvBean.setAdGroupId(info.getGroupId());
            ltvBean.setPolymericNetwork("sigmob");
            ltvBean.setDkECpm(dkECpm);
            ltvBean.setRevenue(revenue);
            ltvBean.setLoadId(info.getLoadId());
            // Only reward ads get the network ad type, the bidding flag, the token and the
            // requestId extra. The token is "" when the options carry none.
            if (type.equals("reward")) {
                ltvBean.setAdNetworkType(AdsUtils.getNetworkNameByType(info.getNetwork_adType()));
                ltvBean.setIsBid(info.isHeaderBidding() ? "1" : "0");
                Map<String, Object> map = info.getOptions();
                if (map.containsKey("token")) {
                    ltvBean.setToken((String) map.get("token"));
                } else {
                    ltvBean.setToken("");
                }
                Map<String, Object> objectObjectMap = new HashMap<>();
                objectObjectMap.put("requestId", info.getLoadId());
                ltvBean.setOtherArgs(objectObjectMap);
            }
            Util_Loggers.LogE(type + "插屏广告价值 networkName = " + networkName + "adUnitId  = " + adUnitId + "ecpm = " + ecpmDouble + " revenue = " + revenue);
        }
        return ltvBean;
    }

    /**
     * Sends one task event whose payload is a one-element JSON array describing one network: its
     * name, its id as channel_id, and the seconds since startTime. Any exception while building or
     * logging is swallowed, so analytics never interrupts the SDK callbacks.
     */
    private void adNetworkTaskEvent(String taskName, int adNetworkId, long startTime, int code, String errMsg) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            String adNetworkName = AdsUtils.getNetworkNameFromId(adNetworkId);
            jsonObject.put("ad_network_name", adNetworkName);
            // A zero code and an empty message mean "none" and are left out of the event. Success
            // events therefore carry only the name, id and duration.
            if (code != 0) {
                jsonObject.put("network_code", code);
            }
            if (!TextUtils.isEmpty(errMsg)) {
                jsonObject.put("network_msg", errMsg);
            }
            jsonObject.put("channel_id", adNetworkId);
            // The elapsed-time difference is divided by 1000, so a difference of 2500 is reported
            // as 2.5.
            float duration = (ToolsUtil.getElapsedRealtime() - startTime) / (1000.0f);
            jsonObject.put("duration", duration);
            jsonArray.put(jsonObject);
            QQSDKAnalytics.instance().logTaskEvent(taskName, jsonArray.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 关闭广点通隐私权限
     */
    private void closeGDTPrivacy(){
        // The single-entry map is rebuilt on each call and passed to GlobalSetting, so repeated
        // calls before each network start set the same value again.
        Map<String, Boolean> privacyMap = new HashMap<String, Boolean>();
        privacyMap.put("hieib", false);
        GlobalSetting.setConvOptimizeInfo(privacyMap);
    }
}
