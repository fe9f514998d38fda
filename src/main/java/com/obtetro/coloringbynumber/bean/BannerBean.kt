package com.obtetro.coloringbynumber.bean

import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo

/** A library banner: a picture to color, or a banner with a link. */
data class BannerBean(
    var resTemplateBean: BeanResourceRelationTemplateInfo? = null,
    var mV25InfoBean: BannerInfoBean? = null
)
