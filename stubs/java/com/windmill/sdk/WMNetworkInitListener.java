// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain callbacks for each network the SDK starts.
package com.windmill.sdk;

public interface WMNetworkInitListener {
    void onNetworkInitBefore(int networkId, Object initStartObject);

    void onNetworkInitSuccess(int networkId);

    void onNetworkInitFailed(int networkId, int code, String errMsg);
}
