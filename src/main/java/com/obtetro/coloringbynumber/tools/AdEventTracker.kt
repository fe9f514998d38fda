package com.obtetro.coloringbynumber.tools

import com.qq.control.QQSDKAnalytics
import org.json.JSONObject

/**
 * Events of the coloring screens (ads, rewards, achievements, taps), sent to the analytics SDK as
 * custom events. Properties alternate key, value: `logEvent("gallery_tags", "tags", name)`.
 */
object AdEventTracker {

    fun logEvent(event: String, vararg properties: Any?) {
        val json = JSONObject()
        for (i in 0 until properties.size / 2) {
            json.put(properties[2 * i].toString(), properties[2 * i + 1])
        }
        QQSDKAnalytics.instance().logCustomEventSdk(event, json.toString())
    }
}
