// Stand-in for the Douyin OpenSDK (sign-in/share service; not rebuilt here): the share answer.
package com.bytedance.sdk.open.aweme.share;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Share {
    public static final int TYPE = 4;

    public static class Response extends BaseResp {
        public Response() {
        }

        public Response(Bundle bundle) {
            super(bundle);
        }

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
