package com.obtetro.coloringbynumber.bean.v25

/** The category list the content server sends. */
data class V25BeanCategoryList(val category: List<V25BeanCategoryDBM>?)
