// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain marker for the small "eye" splash that some networks leave after the splash; the stand-in gives none (null).
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
}
