// Stand-in for the Douyin OpenSDK (sign-in/share service; not rebuilt here): a request the Douyin app sends back to the caller's entry activity.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
