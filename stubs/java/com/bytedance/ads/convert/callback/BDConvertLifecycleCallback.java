// Stand-in for the Ocean Engine attribution SDK (BDConvert; attribution service, not rebuilt here): plain callback of its init and event sends.
package com.bytedance.ads.convert.callback;

public interface BDConvertLifecycleCallback {
    void onInitSuccess();

    void onInitFailure(int reason, Throwable throwable);

    void onEventSendSuccess(String eventName, String requestId);

    void onEventSendFailure(String eventName, int reason, String errorMsg, Throwable throwable);

    void onOtherError(int reason, Throwable throwable);
}
