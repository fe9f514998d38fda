package com.obtetro.coloringbynumber.bean

/**
 * A v2.0 business package (a group of pictures), table of DBDataManager.
 * Each property is the column of its name (the embedded ones with their name and "_" before); key: id.
 */
data class BeanBusinessPackageDBM(
    var id: String = "",
    var creator: String? = null,
    var createTime: String? = null,
    var updater: String? = null,
    var updateTime: String? = null,
    var deleted: Int? = null,
    var projectId: String? = null,
    var packageId: String? = null,
    var defaultText: String? = null,
    var activeDate: String? = null,
    var includeCountry: String? = null,
    var excludeCountry: String? = null,
    var sequence: Int? = null,
    var status: String? = null,
    var categoryIds: String? = null,
    var categoryNames: String? = null,
    var statusDesc: String? = null,
    var payType: String? = null,
    var platform: String? = null,
    var payTypeName: String? = null,
    var payTypeCode: String? = null,
    var contentType: String? = null,
    var timeMode: String? = null,
    var showVersion: String? = null,
    var bizType: String? = null,
    var code: String? = null,
    var resource: String? = null,
    var thumbnail: String? = null,
    var otherResource: String? = null,
    var versionFlag: String? = null,
    var save: Int = 0,
    var complete: Int = 0,
    var click: Int = 0,
    var isNew: Int = 0,
    var isForYou: Int = 0,
    var difficultyStarLevel: String? = null,
    var isGuess: Int = 0,
    var isSpecial: Int = 0,
    var snapshot: BeanPackageSnapshotDBM? = null
)
