package com.obtetro.coloringbynumber.bean.v25.relation

import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM

/** A category with its resources (those whose subType is its id). */
data class V25CategoryRelationSubType(
    val v25BeanCategoryDBM: V25BeanCategoryDBM,
    val v25BeanResourceList: List<V25BeanResourceContentsDBM>?
)
