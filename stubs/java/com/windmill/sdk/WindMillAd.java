// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain singleton that keeps the app id and configs and reports each configured network as started.
// startWithAppId tells the WMNetworkInitListener, on the main looper, onNetworkInitBefore then onNetworkInitSuccess for every
// network in the init config (Baidu, id 21, gets a BDAdConfig.Builder as its start object). The ad classes ask newFill for the
// AdInfo of each fill: the first configured network (9, WindMill's own, when none is configured), a load id counted per
// placement, and the eCPM string in fillEcpm, which a run or test may set (cents, as the SDK reports it). A run may also set
// fillNetworkId to have another network fill. A reward fill from Baidu (21), Kuaishou (19) or Pangle (13, 22) carries that
// network's own loaded reward video as its channel object, as the SDK hands it over.
package com.windmill.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WindMillAd {
    /** eCPM string (in cents) that the next fills report. */
    public static String fillEcpm = "0";
    /** Network id of the next fills; 0 = the first configured network. */
    public static int fillNetworkId = 0;

    private static final WindMillAd INSTANCE = new WindMillAd();

    private String appId;
    private String wxOpenAppId;
    private boolean debugEnable;
    private String localStrategyAssetPath;
    private WMNetworkConfig networkConfig;
    private String oaidVersion;
    private WMAdConfig adConfig;
    private WMNetworkInitListener networkInitListener;
    private final Map<String, String> customMap = new HashMap<>();
    private final Map<String, Map<String, Object>> placementCustomMaps = new HashMap<>();
    private final List<WMWaterfallFilter> filters = new ArrayList<>();
    private int loadCount;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public void setWxOpenAppId(String wxOpenAppId) {
        this.wxOpenAppId = wxOpenAppId;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public void setLocalStrategyAssetPath(Context context, String path) {
        this.localStrategyAssetPath = path;
    }

    public void setInitNetworkConfig(WMNetworkConfig networkConfig) {
        this.networkConfig = networkConfig;
    }

    public void setOaidVersion(String oaidVersion) {
        this.oaidVersion = oaidVersion;
    }

    public void initCustomMap(Map<String, String> map) {
        customMap.clear();
        if (map != null) {
            customMap.putAll(map);
        }
    }

    public void initPlacementCustomMap(String placementId, Map<String, Object> map) {
        placementCustomMaps.put(placementId, map == null ? new HashMap<>() : new HashMap<>(map));
    }

    public void setNetworkInitListener(WMNetworkInitListener listener) {
        this.networkInitListener = listener;
    }

    public void startWithAppId(Context context, String appId, WMAdConfig config) {
        this.appId = appId;
        this.adConfig = config;
        final WMNetworkInitListener listener = networkInitListener;
        if (listener == null || networkConfig == null) {
            return;
        }
        for (final WMAdnInitConfig init : networkConfig.getInitConfigs()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Object startObject = init.getAdNetworkId() == 21 ? new BDAdConfig.Builder() : null;
                listener.onNetworkInitBefore(init.getAdNetworkId(), startObject);
                listener.onNetworkInitSuccess(init.getAdNetworkId());
            });
        }
    }

    public void addFilter(WMWaterfallFilter filter) {
        filters.add(filter);
    }

    public void removeFilterWithPlacementIds(String placementId) {
        for (Iterator<WMWaterfallFilter> it = filters.iterator(); it.hasNext(); ) {
            if (placementId != null && placementId.equals(it.next().getPlacementId())) {
                it.remove();
            }
        }
    }

    public String getAppId() {
        return appId;
    }

    public WMNetworkConfig getInitNetworkConfig() {
        return networkConfig;
    }

    public Map<String, String> getCustomMap() {
        return customMap;
    }

    public Map<String, Object> getPlacementCustomMap(String placementId) {
        return placementCustomMaps.get(placementId);
    }

    public List<WMWaterfallFilter> getFilters() {
        return filters;
    }

    /** The AdInfo of one fill for a placement; used by the stand-in ad classes. */
    public synchronized AdInfo newFill(String placementId, int adType, Map<String, Object> options) {
        int networkId = 9;
        if (fillNetworkId != 0) {
            networkId = fillNetworkId;
        } else if (networkConfig != null && !networkConfig.getInitConfigs().isEmpty()) {
            networkId = networkConfig.getInitConfigs().get(0).getAdNetworkId();
        }
        loadCount++;
        Object channelObject = null;
        if (adType == 1 && networkId == 21) {
            channelObject = new RewardVideoAd(null, placementId, null);
        } else if (adType == 1 && networkId == 19) {
            channelObject = new KsRewardVideoAd();
        } else if (adType == 1 && (networkId == 13 || networkId == 22)) {
            channelObject = new TTRewardVideoAd();
        }
        return new AdInfo(networkId, placementId, placementId, fillEcpm, placementId + "-" + loadCount, adType, options,
                channelObject);
    }
}
