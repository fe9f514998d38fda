package com.obtetro.coloringbynumber.bean.v25.relation

import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM

/** A business package with its resources (those whose businessPackageId is its id). */
data class V25BusinessPackageRelation(
    val v25BeanBusinessPackageDBM: V25BeanBusinessPackageDBM,
    val v25BeanResourceContentList: List<V25BeanResourceContentsDBM>?
)
