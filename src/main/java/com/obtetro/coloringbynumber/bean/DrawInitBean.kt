package com.obtetro.coloringbynumber.bean

import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo

/** What a coloring screen opens with: the picture and its work, and the category it came from. */
class DrawInitBean(
    val relation: BeanResourceRelationTemplateInfo,
    val drawMode: Int,
    val isGuess: Boolean,
    val isCollection: Boolean,
    val categoryId: String,
    val categoryName: String
)
