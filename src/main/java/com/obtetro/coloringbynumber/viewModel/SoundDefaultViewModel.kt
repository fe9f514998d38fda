/*
 * Picks a default background track: on the IO dispatcher it reads all "music" resource relations,
 * keeps only enabled contents, sorts them and selects one free item. That item is paired with its
 * media cache record, or a fresh unsaved one, and posted to mSoundMediaObserver; if no free item
 * exists, nothing is posted.
 */
package com.obtetro.coloringbynumber.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.MediaCacheBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.bean.v25.relation.MediaRelationBean
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.dao.MediaCacheDao
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.room.v25.dao.BusinessPackageDao
import paytype.PayTypeCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SoundDefaultViewModel : BaseViewModel() {

    /**
     * Receives one result per requestFirstMusic call that finds a free track.
     */
    public val mSoundMediaObserver: MutableLiveData<MediaRelationBean> = MutableLiveData()

    /**
     * 请求默认第一个音乐
     *
     */
    fun requestFirstMusic() {
        viewModelScope.launch(Dispatchers.IO) {
            val businessPackageDao: BusinessPackageDao = V25DBDataManager.getInstance().v25DaoBusiness()
            val result = businessPackageDao.getRelationsByType("music")
            val contentsList = arrayListOf<V25BeanResourceContentsDBM>()
            result.forEach {
                it.v25BeanResourceContentList?.forEach { contentDbm ->
                    if (contentDbm.isEnableRes) {
                        contentsList.add(contentDbm)
                    }
                }
            }
            // Newest activeDate first, ties broken by higher sequence first, so lastOrNull below
            // yields the free item with the oldest date and then the lowest sequence; for example,
            // dates 5 and 3 sort as 5, 3 and the one dated 3 is chosen.
            contentsList.sortWith(compareByDescending<V25BeanResourceContentsDBM> { it.activeDate }
                .thenByDescending { it.sequence })
            // 获取默认的免费音乐
            var currentResContentBean = contentsList.lastOrNull { it.payTypeCode == PayTypeCode.freeTypeCode() }
                ?: return@launch

            val mediaCacheDao: MediaCacheDao = DBUserManager.getInstance().daoMediaCache()
            var currentMediaCache: MediaCacheBean? = mediaCacheDao.getMediaCache(resourceId = currentResContentBean.id)
            // A new cache bean is only built in memory here, not inserted; a null snapshot gives
            // an empty code.
            if (currentMediaCache == null) {
                currentMediaCache = MediaCacheBean(
                    resourceId = currentResContentBean.id,
                    code = currentResContentBean.contentSnapshot?.code ?: ""
                )
            }
            // postValue is required because this runs off the main thread.
            mSoundMediaObserver.postValue(
                MediaRelationBean(
                    currentResContentBean,
                    currentMediaCache
                )
            )
        }
    }
}
