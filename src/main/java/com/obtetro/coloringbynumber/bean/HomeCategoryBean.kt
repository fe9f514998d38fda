package com.obtetro.coloringbynumber.bean

import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM

/** A row of the home library: a title over a list of categories. */
data class HomeCategoryBean(
    var showTitle: String = "",
    var categoryList: MutableList<V25BeanCategoryDBM>? = null
)
