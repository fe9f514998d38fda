package com.obtetro.coloringbynumber.bean

/**
 * A v2.0 translation, table of DBDataManager.
 * Each property is the column of its name; key: id.
 */
data class BeanLanguageDBM(
    var id: String = "",
    var deleted: Int? = null,
    var creator: String? = null,
    var createTime: String? = null,
    var updater: String? = null,
    var updateTime: String? = null,
    var projectId: String? = null,
    var defaultText: String? = null,
    var language: String? = null,
    var value: String? = null,
    var languages: String? = null,
    var projectName: String? = null
)
