// Stand-in for the Douyin OpenSDK (sign-in/share service; not rebuilt here): reads the answer the Douyin app put into the Intent and hands it to the handler.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;

public class DouYinOpenApi {

    /** Returns false, after onErrorIntent, when the Intent holds no answer this SDK knows. */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        int type = extras != null ? extras.getInt(BaseResp.KEY_TYPE, -1) : -1;
        if (type == Authorization.TYPE) {
            handler.onResp(new Authorization.Response(extras));
        } else if (type == Share.TYPE) {
            handler.onResp(new Share.Response(extras));
        } else {
            handler.onErrorIntent(intent);
            return false;
        }
        return true;
    }
}
