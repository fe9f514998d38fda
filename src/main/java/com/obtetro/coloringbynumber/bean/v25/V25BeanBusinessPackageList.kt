package com.obtetro.coloringbynumber.bean.v25

/** The business packages the content server sends. */
data class V25BeanBusinessPackageList(val businessPackage: List<V25BeanBusinessPackageDBM>?)
