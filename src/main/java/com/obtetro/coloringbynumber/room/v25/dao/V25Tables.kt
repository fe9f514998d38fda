package com.obtetro.coloringbynumber.room.v25.dao

import com.obtetro.coloringbynumber.bean.BannerInfoBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.EntityTable

/** The tables of V25DBDataManager, each named after its entity class and keyed by id. */
object V25Tables {
    val resources = EntityTable(V25BeanResourceContentsDBM::class.java, "V25BeanResourceContentsDBM", listOf("id"))
    val categories = EntityTable(V25BeanCategoryDBM::class.java, "V25BeanCategoryDBM", listOf("id"))
    val languages = EntityTable(V25BeanLanguageDBM::class.java, "V25BeanLanguageDBM", listOf("id"))
    val businessPackages = EntityTable(V25BeanBusinessPackageDBM::class.java, "V25BeanBusinessPackageDBM", listOf("id"))
    val banners = EntityTable(BannerInfoBean::class.java, "BannerInfoBean", listOf("id"))

    val all = listOf(resources, categories, languages, businessPackages, banners)

    /** Library order: newest active date first, then higher sequence. */
    const val LIBRARY_ORDER = "ORDER BY activeDate DESC, sequence DESC"

    /** Online and active on the day given as the next argument ("yyyy-MM-dd"); no date = active. */
    const val LIVE_ON_DAY = "status = '1' AND IFNULL(substr(activeDate, 1, 10), '') <= ?"
}
