package com.obtetro.coloringbynumber.bean.v25

/** The translations the content server sends. */
data class V25BeanLanguageList(val language: List<V25BeanLanguageDBM>?)
