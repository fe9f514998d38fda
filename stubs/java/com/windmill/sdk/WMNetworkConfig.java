// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain list of the networks to start with the SDK.
package com.windmill.sdk;

import java.util.ArrayList;
import java.util.List;

public class WMNetworkConfig {
    private final List<WMAdnInitConfig> initConfigs;

    private WMNetworkConfig(List<WMAdnInitConfig> initConfigs) {
        this.initConfigs = initConfigs;
    }

    public List<WMAdnInitConfig> getInitConfigs() {
        return initConfigs;
    }

    public static class Builder {
        private final List<WMAdnInitConfig> initConfigs = new ArrayList<>();

        public Builder addInitConfig(WMAdnInitConfig config) {
            initConfigs.add(config);
            return this;
        }

        public WMNetworkConfig build() {
            return new WMNetworkConfig(new ArrayList<>(initConfigs));
        }
    }
}
