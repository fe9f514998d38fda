package com.obtetro.coloringbynumber.bean

/** Shared ad timing: interstitials keep a cool-down after any ad closed. */
object AdvShowRuleManager {
    /** When the last interstitial or reward video closed (ms). */
    @JvmStatic
    var mLastAdvCloseTime: Long = 0L
}
