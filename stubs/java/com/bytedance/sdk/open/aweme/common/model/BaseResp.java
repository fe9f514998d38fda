// Stand-in for the Douyin OpenSDK (sign-in/share service; not rebuilt here): a response the Douyin app hands back to the caller's entry activity in the Intent's extras
// (toBundle writes them, the Bundle constructor reads them).
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class BaseResp {
    public static final String KEY_TYPE = "douyin_resp_type";
    private static final String KEY_ERROR_CODE = "douyin_resp_error_code";
    private static final String KEY_ERROR_MSG = "douyin_resp_error_msg";

    /** 0 is success; any other value is a failure or a cancel. */
    public int errorCode;
    public String errorMsg;

    public BaseResp() {
    }

    public BaseResp(Bundle bundle) {
        errorCode = bundle.getInt(KEY_ERROR_CODE);
        errorMsg = bundle.getString(KEY_ERROR_MSG);
    }

    public abstract int getType();

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERROR_CODE, errorCode);
        bundle.putString(KEY_ERROR_MSG, errorMsg);
    }
}
