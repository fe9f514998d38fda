package com.pelvenia.color.paint.cn.thirdparty;

/**
 * Settings of the privacy-consent popup. SplashActivity passes none and PermissionAccessPop only
 * takes it, so it holds nothing yet.
 */
public class PermissionConfig {
}
