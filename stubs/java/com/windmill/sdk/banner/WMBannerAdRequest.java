// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain banner request (placement id, user id, options such as ad_key_width/height).
package com.windmill.sdk.banner;

import java.util.Map;

public class WMBannerAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}
