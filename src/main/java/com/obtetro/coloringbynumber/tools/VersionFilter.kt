package com.obtetro.coloringbynumber.tools

import com.pelvenia.color.paint.cn.BuildConfig

/**
 * A content's "showAndroidVersion" is the lowest app version that shows it; empty shows it on all.
 */
object VersionFilter {

    fun isVersionAllowed(minVersion: String?): Boolean {
        if (minVersion.isNullOrBlank()) return true
        val current = BuildConfig.VERSION_NAME.split('.').map { it.toIntOrNull() ?: 0 }
        val min = minVersion.trim().split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(current.size, min.size)) {
            val c = current.getOrElse(i) { 0 }.compareTo(min.getOrElse(i) { 0 })
            if (c != 0) return c > 0
        }
        return true
    }
}
