// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain network id (22 Pangle, 16 GDT, 19 Kuaishou, 21 Baidu) and that network's app id.
package com.windmill.sdk;

public class WMAdnInitConfig {
    private final int adNetworkId;
    private final String appId;

    public WMAdnInitConfig(int adNetworkId, String appId) {
        this.adNetworkId = adNetworkId;
        this.appId = appId;
    }

    public int getAdNetworkId() {
        return adNetworkId;
    }

    public String getAppId() {
        return appId;
    }
}
