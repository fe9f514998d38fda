package com.obtetro.coloringbynumber.bean.v25

/**
 * A v2.5 business package (a typed group of resources, e.g. type "music"), table of
 * V25DBDataManager. Resources name it in their businessPackageId.
 */
data class V25BeanBusinessPackageDBM(
    var id: String = "",
    var type: String? = null,
    var defaultText: String? = null,
    var status: String? = null,
    var deleted: Int? = null,
    var sequence: Int? = null
)
