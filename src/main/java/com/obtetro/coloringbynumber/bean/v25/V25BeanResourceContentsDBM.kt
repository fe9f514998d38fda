package com.obtetro.coloringbynumber.bean.v25

import com.obtetro.coloringbynumber.tools.VersionFilter

/**
 * A v2.5 picture (or music), table of V25DBDataManager; each property is the column of its name
 * (the snapshot's with "contentSnapshot_" before). [subType] is the id of its category.
 */
data class V25BeanResourceContentsDBM(
    var id: String = "",
    var deleted: Int? = null,
    /** "1" while online. */
    var status: String? = null,
    /** From when it shows: "yyyy-MM-dd", or "yyyy-MM-dd HH:mm:ss" for new-user pictures. */
    var activeDate: String? = null,
    var subType: String? = null,
    var businessPackageId: String? = null,
    var categoryNames: String? = null,
    var defaultText: String? = null,
    var payTypeCode: String? = null,
    var sequence: Int? = null,
    /** 1 = block (region) coloring, otherwise SVG coloring. */
    var sc: Int? = null,
    /** 1 = a "guess" (mystery) picture. */
    private var isGuess: Int? = null,
    /** Lowest app version that shows it. */
    var showAndroidVersion: String? = null,
    var contentSnapshot: V25BeanContentSnapshotDBM? = null
) {
    fun isGuess(): Int? = isGuess

    /** Online, not deleted and meant for this app version. */
    val isEnableRes: Boolean
        get() = status == "1" && (deleted ?: 1) == 0 && VersionFilter.isVersionAllowed(showAndroidVersion)
}
