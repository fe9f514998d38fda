package com.obtetro.coloringbynumber.bean

import com.obtetro.coloringbynumber.spf.AppPreferences

/**
 * The user's progress on one hobby collection, table of DBUserManager.
 * Each property is the column of its name; key: categoryId, categoryName, userId.
 */
data class HobbyCollectedBean(
    var categoryId: String = "",
    var categoryName: String = "",
    var userId: String = AppPreferences.userId(),
    var badgeUrl: String = "",
    var isReceived: Boolean = false,
    var isShowTips: Boolean = false,
    var receivedTime: Long = 0L,
    var templateTotalNum: Int = 0,
    var alreadyCollectionPicIdJson: String? = null
) {

    /** [alreadyCollectionPicIdJson] read as a map of template ids (not stored). */
    @Transient
    var alReadyCollectionPicIdMap: HashMap<String, String?>? = null
}
