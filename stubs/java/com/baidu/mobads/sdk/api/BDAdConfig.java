// Stand-in for the Baidu Mobads SDK (ad service; not rebuilt here): plain start config whose builder keeps extra key/value params.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class BDAdConfig {
    public static class Builder {
        private final Map<String, String> extraParams = new HashMap<>();

        public Builder putExtraParam(String key, String value) {
            extraParams.put(key, value);
            return this;
        }

        public String getExtraParam(String key) {
            return extraParams.get(key);
        }
    }
}
