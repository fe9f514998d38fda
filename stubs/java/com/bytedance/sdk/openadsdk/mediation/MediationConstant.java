// Stand-in for the Pangle/CSJ GroMore mediation SDK (ad service; not rebuilt here): plain constants; AdIsReadyStatus is a custom loader's answer to "is the ad ready".
package com.bytedance.sdk.openadsdk.mediation;

public class MediationConstant {
    public enum AdIsReadyStatus {
        AD_IS_READY,
        AD_IS_NOT_READY,
        ADN_NO_READY_API
    }
}
