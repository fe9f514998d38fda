package com.obtetro.coloringbynumber.bean

/**
 * A v2.0 picture, table of DBDataManager; kept for the works made from it.
 * Each property is the column of its name (the embedded ones with their name and "_" before); key: id.
 */
data class BeanResourceContentsDBM(
    var id: String = "",
    var creator: String? = null,
    var createTime: String? = null,
    var updater: String? = null,
    var updateTime: String? = null,
    var deleted: Int? = null,
    var businessPackageId: String? = null,
    var packageId: String? = null,
    var contentId: String? = null,
    var sequence: Int? = null,
    var payTypeCode: String? = null,
    var payType: String? = null,
    var defaultText: String? = null,
    var extInfo: String? = null,
    var bizType: String? = null,
    var projectId: String? = null,
    var code: String? = null,
    var resource: String? = null,
    var thumbnail: String? = null,
    var otherResource: String? = null,
    var deleteFlag: String? = null,
    var caiZhiMoShi: String? = null,
    var caiZhiMoShiDesc: String? = null,
    var status: String? = null,
    private var isGuess: Int = 0,
    var contentSnapshot: BeanContentSnapshotDBM? = null
) {

    /** The package's star level, copied in when the works list joins the package (not stored). */
    @Transient
    var difficultyStarLevel: String? = null

    /** Active date (ms); v2.0 pictures carry none. */
    @Transient
    var activeDate: Long? = null

    fun isGuess(): Int = isGuess
}
