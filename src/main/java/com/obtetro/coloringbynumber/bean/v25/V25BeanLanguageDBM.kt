package com.obtetro.coloringbynumber.bean.v25

/** A translation: [defaultText] in [language] is [value]; table of V25DBDataManager. */
data class V25BeanLanguageDBM(
    var id: String = "",
    var deleted: Int? = null,
    var defaultText: String? = null,
    var language: String? = null,
    var value: String? = null
)
