package com.obtetro.coloringbynumber.room.dao

import com.obtetro.coloringbynumber.bean.BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.bean.BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.BeanExtensionCategoryDBM
import com.obtetro.coloringbynumber.bean.BeanResourceContentsDBM
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.GoodsBoughtBean
import com.obtetro.coloringbynumber.bean.HobbyCollectedBean
import com.obtetro.coloringbynumber.bean.MediaCacheBean
import com.obtetro.coloringbynumber.room.EntityTable

/** The tables of DBDataManager (v2.0 content) and DBUserManager (the user's data) the DAOs use. */
internal object DataTables {
    val packages = EntityTable(BeanBusinessPackageDBM::class.java, "BeanBusinessPackageDBM", listOf("id"))
    val resources = EntityTable(BeanResourceContentsDBM::class.java, "BeanResourceContentsDBM", listOf("id"))
    val categories = EntityTable(BeanCategoryDBM::class.java, "BeanCategoryDBM", listOf("id"))
    val extensions = EntityTable(BeanExtensionCategoryDBM::class.java, "BeanExtensionCategoryDBM", listOf("id"))
    val templates = EntityTable(BeanTemplateInfoDBM::class.java, "BeanTemplateInfoDBM", listOf("userId", "packageResourceId", "packageId"))
    val goods = EntityTable(GoodsBoughtBean::class.java, "GoodsBoughtBean", listOf("goodsId", "userId", "goodsLinkInfo"))
    val hobbies = EntityTable(HobbyCollectedBean::class.java, "HobbyCollectedBean", listOf("categoryId", "categoryName", "userId"))
    val mediaCaches = EntityTable(MediaCacheBean::class.java, "MediaCacheBean", listOf("userId", "resourceId", "code"))
}
