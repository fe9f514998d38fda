package com.obtetro.coloringbynumber.bean

import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo

/** A hobby collection as its screens show it: title, badge, progress and its pictures. */
data class HomeHobbyCollectionBean(
    val name: String = "",
    val templateTotalNum: Int = 0,
    val alreadyCollectionPicNum: Int = 0,
    val detail: String = "",
    val icon: String? = null,
    val v25CategoryBean: V25BeanCategoryDBM? = null,
    /** More pictures are announced (worksTotal) than are out yet. */
    val isNew: Boolean = false,
    /** A picture's active date lies in the future. */
    val isError: Boolean = false,
    /** When the collection was completed (ms), 0 while it is not. */
    val receivedTime: Long = 0L,
    var coverUrl: String? = null
) {
    var list: List<BeanResourceRelationTemplateInfo>? = null
}
