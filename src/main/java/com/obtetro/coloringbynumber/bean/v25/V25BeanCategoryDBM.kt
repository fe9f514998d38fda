package com.obtetro.coloringbynumber.bean.v25

/**
 * A v2.5 category (topic, collection, package), table of V25DBDataManager; each property is the
 * column of its name. Pictures name it in their subType.
 */
data class V25BeanCategoryDBM(
    var id: String = "",
    /** "WEEKLYTOPICS", "PREVIOUSTOPICS", "COLLECTION", "collectEvents", … */
    var type: String? = null,
    var defaultText: String? = null,
    var detail: String? = null,
    var icon: String? = null,
    var icon_gray: String? = null,
    var backgroundimage: String? = null,
    var coverPicture: String? = null,
    var musicname: String? = null,
    /** Pictures announced for it. */
    var worksTotal: String? = null,
    var sequence: Int? = null,
    var deleted: Int? = null,
    /** "付费" for a paid category. */
    var payTypeDesc: String? = null,
    var isBought: Boolean = false,
    var androidProductId: String? = null,
    var androidProProductId: String? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    var startDateTimeStamp: Long = 0L,
    var endDateTimeStamp: Long = 0L
) {
    /** The title translated for the device language (not stored). */
    @Transient
    var showTitle: String? = null
}
