// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain filter of one placement's waterfall, kept as "key in values" conditions.
package com.windmill.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WMWaterfallFilter {
    private final String placementId;
    private final Map<String, List<String>> conditions = new LinkedHashMap<>();

    public WMWaterfallFilter(String placementId) {
        this.placementId = placementId;
    }

    public WMWaterfallFilter in(String key, List<String> values) {
        conditions.put(key, new ArrayList<>(values));
        return this;
    }

    public String getPlacementId() {
        return placementId;
    }

    public Map<String, List<String>> getConditions() {
        return conditions;
    }
}
