// Stand-in for the Douyin OpenSDK (sign-in/share service; not rebuilt here): the sign-in (authorization) answer: the one-time code and the caller's state.
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static final int TYPE = 2;

    public static class Response extends BaseResp {
        private static final String KEY_AUTH_CODE = "douyin_auth_code";
        private static final String KEY_STATE = "douyin_auth_state";

        public String authCode;
        public String state;

        public Response() {
        }

        public Response(Bundle bundle) {
            super(bundle);
            authCode = bundle.getString(KEY_AUTH_CODE);
            state = bundle.getString(KEY_STATE);
        }

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_AUTH_CODE, authCode);
            bundle.putString(KEY_STATE, state);
        }
    }
}
