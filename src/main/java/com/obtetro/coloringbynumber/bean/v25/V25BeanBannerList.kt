package com.obtetro.coloringbynumber.bean.v25

import com.obtetro.coloringbynumber.bean.BannerInfoBean

/** The banners the content server sends. */
data class V25BeanBannerList(val extensionBanner: List<BannerInfoBean>)
