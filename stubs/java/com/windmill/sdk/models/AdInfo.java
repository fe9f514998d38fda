// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain description of one fill (network, placement, eCPM string, load id, request options).
// getNetwork_adType is the ad type of the fill: 1 reward video, 2 splash, 4 interstitial, 5 native, 7 banner.
package com.windmill.sdk.models;

import java.util.HashMap;
import java.util.Map;

public class AdInfo {
    private final int networkId;
    private final String placementId;
    private final String networkPlacementId;
    private final String eCPM;
    private final String loadId;
    private final int networkAdType;
    private final Map<String, Object> options;
    private final Object channelObject;

    public AdInfo(int networkId, String placementId, String networkPlacementId, String eCPM, String loadId,
                  int networkAdType, Map<String, Object> options) {
        this(networkId, placementId, networkPlacementId, eCPM, loadId, networkAdType, options, null);
    }

    public AdInfo(int networkId, String placementId, String networkPlacementId, String eCPM, String loadId,
                  int networkAdType, Map<String, Object> options, Object channelObject) {
        this.networkId = networkId;
        this.placementId = placementId;
        this.networkPlacementId = networkPlacementId;
        this.eCPM = eCPM;
        this.loadId = loadId;
        this.networkAdType = networkAdType;
        this.options = options == null ? new HashMap<>() : new HashMap<>(options);
        this.channelObject = channelObject;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String geteCPM() {
        return eCPM;
    }

    public String getLoadId() {
        return loadId;
    }

    public int getNetwork_adType() {
        return networkAdType;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    /** The stand-in runs no A/B test and no waterfall groups: no flag, no group id. */
    public int getAbFlag() {
        return 0;
    }

    public String getGroupId() {
        return "";
    }

    /** Every stand-in fill comes from the waterfall, not from header bidding. */
    public boolean isHeaderBidding() {
        return false;
    }

    /** The network's own ad object behind the fill (see WindMillAd.newFill), or null. */
    public Object getChannelObject() {
        return channelObject;
    }

    @Override
    public String toString() {
        return "AdInfo{networkId=" + networkId + ", placementId=" + placementId + ", networkPlacementId="
                + networkPlacementId + ", eCPM=" + eCPM + ", loadId=" + loadId + ", adType=" + networkAdType + "}";
    }
}
