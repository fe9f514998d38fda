package com.obtetro.coloringbynumber.bean

import com.obtetro.coloringbynumber.spf.AppPreferences

/**
 * A music file of the user (where it is cached, when it was unlocked), table of DBUserManager.
 * Each property is the column of its name; key: userId, resourceId, code.
 */
data class MediaCacheBean(
    var userId: String = AppPreferences.userId(),
    var resourceId: String = "",
    var code: String = "",
    var md5: String = "",
    var cachePath: String = "",
    var type: String = "",
    var unlockTime: Long = 0L
) {

    /** Place in the music grid (not stored). */
    @Transient
    var row: Int = 0

    @Transient
    var column: Int = 0

    @Transient
    var isLast: Boolean = false
}
