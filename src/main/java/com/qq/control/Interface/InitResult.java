package com.qq.control.Interface;

/**
 * Start events of the ad mediation SDK (IInitAd).
 */
public interface InitResult {

    void onNetworkInitSuccess(int networkId);

    void initSuccess();
}
