package com.obtetro.coloringbynumber.bean.v25

/** The resources the content server sends. */
data class V25BeanResourceContentList(val businessResource: List<V25BeanResourceContentsDBM>)
