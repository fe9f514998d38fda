// Stand-in for the WindMill ad SDK (ad service; not rebuilt here): plain privacy controller the app subclasses; the defaults allow use and supply no ids.
package com.windmill.sdk;

public abstract class WMCustomController {
    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }
}
