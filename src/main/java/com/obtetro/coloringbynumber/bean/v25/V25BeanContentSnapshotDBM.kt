package com.obtetro.coloringbynumber.bean.v25

/** A v2.5 picture's files and size, embedded in V25BeanResourceContentsDBM. */
data class V25BeanContentSnapshotDBM(
    var code: String? = null,
    /** The resource zip (or music file). */
    var resource: String? = null,
    var thumbnail: String? = null,
    var animation: String? = null,
    var otherResource: String? = null,
    var resourceWidth: Float = 0f,
    var resourceHeight: Float = 0f
)
