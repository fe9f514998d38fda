// Stand-in for the Douyin OpenSDK (sign-in/share service; not rebuilt here): gives the API object an entry activity uses.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi();
    }
}
