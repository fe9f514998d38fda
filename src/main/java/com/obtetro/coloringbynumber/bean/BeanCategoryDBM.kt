package com.obtetro.coloringbynumber.bean

/**
 * A v2.0 category, table of DBDataManager.
 * Each property is the column of its name; key: id.
 */
data class BeanCategoryDBM(
    var id: String = "",
    var creator: String? = null,
    var createTime: String? = null,
    var updater: String? = null,
    var updateTime: String? = null,
    var deleted: Int? = null,
    var projectId: String? = null,
    var defaultText: String? = null,
    var platform: String? = null,
    var type: String? = null,
    var sequence: Int? = null,
    var status: String? = null,
    var bizType: String? = null,
    var showVersion: String? = null,
    var projectName: String? = null,
    var platformName: String? = null,
    var typeName: String? = null,
    var kkrBusinessPackageList: String? = null,
    var kkrExtensionCategoryList: String? = null,
    var pageSize: String? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    var coverPicture: String? = null,
    var okPicture: String? = null,
    var isPereferenceTag: String? = null,
    var startDateTimeStamp: Long = 0L,
    var endDateTimeStamp: Long = 0L,
    var worksTotal: String? = null,
    var androidProductId: String? = null,
    var androidProProductId: String? = null,
    var briefIntroduction: String? = null,
    var updateFrequency: String? = null,
    var payTypeDesc: String? = null,
    var isBought: Boolean = false,
    var icon: String? = null,
    var detail: String? = null,
    var icon_gray: String? = null
)
