/*
 * Loads everything a category detail screen needs on the IO dispatcher and publishes it once
 * through a LiveData. requestPackageRes reads the category's resources and looks up their
 * templates in batches, keyed by package resource id. It pairs each resource with its matched
 * template, or null if there is none. It then resolves the category row and an optional music
 * resource with its cache entry. Nothing is posted if the category row is missing.
 */
package com.obtetro.coloringbynumber.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.MediaCacheBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.bean.v25.relation.MediaRelationBean
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.LanguageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PackageViewModel : BaseViewModel() {

    /**
     * Holds the category, the resource/template pairs in resource query order, and the music
     * pairing or null; it is set with postValue from the IO coroutine.
     */
    val mPackageDetailObserver =
        MutableLiveData<
                Triple<
                        V25BeanCategoryDBM,
                        List<BeanResourceRelationTemplateInfo>,
                        MediaRelationBean?>
                >()

    // Large id lists are queried in chunks of 500
    private suspend fun queryTemplateList(templateIds: List<String>): Map<String, BeanTemplateInfoDBM> {
        // LinkedHashMap keeps templates in the order the queries return them; a later row with the
        // same packageResourceId replaces an earlier one.
        val map: MutableMap<String, BeanTemplateInfoDBM> = LinkedHashMap<String, BeanTemplateInfoDBM>()
        // Up to 999 ids go in a single query; above that, 1,200 ids, for example, become chunks of
        // 500, 500 and 200. An empty id list still runs one query.
        if (templateIds.size <= 999) {
            // A null result from the DAO counts as no matches.
            val data: List<BeanTemplateInfoDBM> = DBUserManager.getInstance().daoTemplate()
                .queryTemplatesByIds(AppPreferences.userId(), templateIds) ?: listOf()
            data.forEach { beanTemplate ->
                map[beanTemplate.packageResourceId] = beanTemplate
            }
        } else {
            for (list in templateIds.chunked(500)) {
                val data: List<BeanTemplateInfoDBM> = DBUserManager.getInstance().daoTemplate()
                    .queryTemplatesByIds(AppPreferences.userId(), list) ?: listOf()
                data.forEach { beanTemplate ->
                    map[beanTemplate.packageResourceId] = beanTemplate
                }
            }
        }
        return map
    }

    fun requestPackageRes(categoryId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Resources with no template row still reach the output, paired with a null template.
            val data: List<V25BeanResourceContentsDBM> =
                V25DBDataManager.getInstance().v25DaoResource().queryResources(categoryId)
            val templateIds: MutableList<String> = ArrayList<String>()
            data.forEach { resource: V25BeanResourceContentsDBM ->
                templateIds.add(resource.id)
            }
            val queryTemplateList: Map<String, BeanTemplateInfoDBM> =
                queryTemplateList(templateIds)
            val allData: MutableList<BeanResourceRelationTemplateInfo> =
                ArrayList<BeanResourceRelationTemplateInfo>()
            // Each resource's id is looked up in the map keyed by packageResourceId, so a template
            // matches only when those two values are equal.
            data.forEach { resource: V25BeanResourceContentsDBM ->
                allData.add(
                    BeanResourceRelationTemplateInfo(
                        null,
                        queryTemplateList[resource.id],
                        resource, false, false, null, null, true
                    )
                )
            }
            // This is checked after all template queries; if the category is missing, the
            // coroutine ends and no value is posted.
            val info: V25BeanCategoryDBM =
                V25DBDataManager.getInstance().v25DaoCategory().queryCategory(categoryId)
                    ?: return@launch
            // A null defaultText is translated as an empty string.
            info.showTitle = LanguageUtils.translate(info.defaultText ?: "")
            var mediaRelationBean: MediaRelationBean? = null
            if (info.musicname?.isNotEmpty() == true) {
                // 查询是否有音乐资源
                val mediaResource = V25DBDataManager.getInstance().v25DaoResource()
                    .queryResourceByName(info.musicname ?: "")
                if (mediaResource != null) {
                    var mediaCacheBean: MediaCacheBean? =
                        DBUserManager.getInstance().daoMediaCache()
                            .getMediaCache(mediaResource.id)
                    // With no cache row, a new MediaCacheBean is built from the resource id and
                    // its snapshot code, or an empty code when the snapshot is absent; it is not
                    // saved here.
                    if (mediaCacheBean == null) {
                        mediaCacheBean = MediaCacheBean(
                            resourceId = mediaResource.id,
                            code = mediaResource.contentSnapshot?.code ?: ""
                        )
                    }
                    mediaRelationBean = MediaRelationBean(mediaResource, mediaCacheBean)
                }
            }
            mPackageDetailObserver.postValue(Triple(info, allData, mediaRelationBean))
        }
    }
}
