package com.qq.control.adsmanager;

/**
 * Outcome of a slot's last finished load: none yet, loaded, or no fill.
 */
public enum AdLastStatus {
    LAST_DEFAULT,
    LAST_LOADED,
    LAST_NO_FILL
}
