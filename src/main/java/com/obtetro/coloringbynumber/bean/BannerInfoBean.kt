package com.obtetro.coloringbynumber.bean

/**
 * A library banner; table of DBDataManager (v2.0) and of V25DBDataManager (v2.5).
 * Each property is the column of its name; key: id.
 */
data class BannerInfoBean(
    var id: String = "",
    var showVersion: String? = null,
    var deleted: Int = 0,
    var projectId: String = "",
    var extensionImg: String = "",
    var jumpLink: String = "",
    var relationType: String = "",
    var resourceId: String = "",
    var includeCountry: String = "",
    var excludeCountry: String = "",
    var platform: String = "",
    var sequence: Int = 0,
    var onlineStatus: Int = 0,
    var resource: String? = null,
    var resourceCode: String? = null,
    var locationCode: String = "",
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var baseResource: String = "",
    var bannerImgAddress: String? = null,
    var bannerDetailAddress: String? = null
) {

    /** The days the server sends; the sync turns them into [startTime]/[endTime] (not stored). */
    @Transient
    var startDate: String? = null

    @Transient
    var endDate: String? = null
}
