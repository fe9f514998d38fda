/*
 * Builds the sound list for one category, pairs each resource with its cached media record and
 * tags it with grid position and view type, then publishes the list. requestSoundMedia loads
 * resources from V25DBDataManager, either by category or, for "-1", from every "music" relation.
 * It then calls queryMediaCacheList to look up cache rows in DBUserManager by resource id, and
 * merges the two in resource order.
 */
package com.obtetro.coloringbynumber.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.MediaCacheBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.bean.v25.relation.MediaRelationBean
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SoundMediaViewModel : BaseViewModel(){
    /**
     * Replaced with a new list on each request; set from a background thread.
     */
    val mSoundMediaListObserver = MutableLiveData<List<MediaRelationBean>>()

    /**
     * Result maps resourceId to cache row; ids with no row are absent, and if two rows share a
     * resourceId the later one wins.
     */
    private suspend fun queryMediaCacheList(resIds: List<String>): HashMap<String, MediaCacheBean> {
        val resultMap = HashMap<String, MediaCacheBean>()

        val mediaCacheList = if (resIds.size > 999) {
            // Large id lists are queried in chunks of 500
            var cacheList: List<MediaCacheBean>
            resIds.chunked(500).forEach { subList ->
                cacheList = DBUserManager.getInstance().daoMediaCache().queryByResourceIds(resIds = subList)
                cacheList.forEach {
                    resultMap[it.resourceId] = it
                }
            }
            // This branch fills resultMap itself and returns early, so only the else branch's list
            // reaches the loop below.
            return resultMap
        } else {
            DBUserManager.getInstance().daoMediaCache().queryByResourceIds(resIds = resIds)
        }
        mediaCacheList.forEach {
            resultMap[it.resourceId] = it
        }
        return resultMap
    }

    fun requestSoundMedia(categoryId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val soundMediaList = mutableListOf<MediaRelationBean>()
            // Other categories keep the order queryResources returns; "-1" sorts newest activeDate
            // first, ties broken by higher sequence.
            val resourceList = if (categoryId != "-1") {
                V25DBDataManager.getInstance().v25DaoResource().queryResources(categoryId)
            } else {
                val resourceList: MutableList<V25BeanResourceContentsDBM> = mutableListOf()
                val resourceRelationBeans = V25DBDataManager.getInstance().v25DaoBusiness().getRelationsByType("music")
                resourceRelationBeans.forEach {
                    // Relations with a null content list add nothing; a resource listed under
                    // several relations is added once per relation.
                    it.v25BeanResourceContentList?.forEach { contentBeanResourceContentsDBM ->
                        if (contentBeanResourceContentsDBM.isEnableRes) {
                            resourceList.add(contentBeanResourceContentsDBM)
                        }
                    }
                }
                resourceList.sortWith(compareByDescending<V25BeanResourceContentsDBM> {
                    it.activeDate
                }.thenByDescending {
                    it.sequence
                })
                resourceList
            }
            val resourceIds = resourceList.map {
                it.id
            }
            val mediaCacheMap = queryMediaCacheList(resourceIds)
            // For an empty list this is -1, the loop never runs, and an empty list is posted.
            val lastIndex = resourceList.size - 1
            resourceList.forEachIndexed { index, contentBeanResourceContentsDBM ->
                var mediaCacheBean = mediaCacheMap[contentBeanResourceContentsDBM.id]
                if (mediaCacheBean == null) {
                    // Resources without a cache row get a fresh bean whose code falls back to ""
                    // when there is no snapshot.
                    mediaCacheBean = MediaCacheBean(resourceId = contentBeanResourceContentsDBM.id, code = contentBeanResourceContentsDBM.contentSnapshot?.code ?: "")
                }
                // Items form groups of four: index 9 gives row 1, column 2.
                mediaCacheBean.row = index % 4
                mediaCacheBean.column = index / 4
                mediaCacheBean.isLast = index == lastIndex
                // The first item of a group gets 0 in even groups and 1 in odd ones, other items
                // get 2: index 0 → 0, 4 → 1, 8 → 0, 5 → 2.
                val viewType = if (mediaCacheBean.row == 0) {
                    if (mediaCacheBean.column.rem(2) == 0) 0 else 1
                } else {
                    2
                }
                soundMediaList.add(MediaRelationBean(contentBeanResourceContentsDBM, mediaCacheBean, viewType))
            }
            // postValue is used because this runs on Dispatchers.IO, not the main thread.
            mSoundMediaListObserver.postValue(soundMediaList)
        }
    }
}
