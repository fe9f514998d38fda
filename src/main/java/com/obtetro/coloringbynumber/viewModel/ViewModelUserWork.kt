/*
 * Turns the user's saved template records into display items for a list screen.
 * queryAllTemplateEditInfo observes a live database query of templates filtered by the paint flag
 * and user id. Each emission is handed to queryAllBusinessList, which runs on the IO dispatcher:
 * it splits the records by whether packageId is empty, loads resource contents from the v25 or the
 * older database, attaches badge icons and difficulty, and posts the result to
 * liveDataTemplateList. Job cancellation plus a mutex make runs sequential, and the badge cache is
 * shared across runs.
 */
package com.obtetro.coloringbynumber.viewModel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.bean.BeanResourceContentsDBM
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.room.DBDataManager
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.tools.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

open class ViewModelUserWork : ViewModel() {
    // 全部templates 数据
    val liveDataTemplateList = MutableLiveData<List<BeanResourceRelationTemplateInfo>>()
    private val userId = "0"
    /**
     * Maps a category id or resource subType to its badge icon; it is filled once and never
     * cleared, and is only read or written inside queryLock.
     */
    private val mBadgeMap: MutableMap<String, String?> = mutableMapOf()
    /**
     * Holds the most recent run so the next call can cancel it before starting its own.
     */
    private var queryJob: Job? = null
    private val queryLock = Mutex()

    // Collection item 工作图的角标
    private suspend fun badgeIconMap(): Map<String, String?> {
        // Keyed by category id; a null result from queryCategories leaves it empty.
        val map = HashMap<String, String?>()

        /*v25 2.5数据库*/
        V25DBDataManager.getInstance().v25DaoCategory().queryCategories("COLLECTION", "collectEvents")
            ?.forEach {
                map[it.id] = it.icon
            }

        return map
    }

    // 查询匹配templates的完整信息
    private fun queryAllBusinessList(templateInfos: List<BeanTemplateInfoDBM>): Unit {
        // Runs one at a time; a newer list cancels the older runs, so none of them posts after it.
        queryJob?.cancel()
        queryJob = viewModelScope.launch(Dispatchers.IO) { queryLock.withLock {
            // Empty input posts an empty list at once, skipping the badge load and every query.
            if (templateInfos.isEmpty()) {
                liveDataTemplateList.postValue(ArrayList())
                return@withLock
            }
            // Loaded lazily on the first non-empty run; if no categories come back, the map stays
            // empty and is queried again next time.
            if (mBadgeMap.isEmpty()) {
                mBadgeMap.putAll(badgeIconMap())
            }
            val packageResourceIdList20 = ArrayList<String>()
            val packageResourceIdList25 = ArrayList<String>()
            // Records with a non-empty packageId go to the older database; records with an empty
            // packageId go to v25.
            templateInfos.forEach {
                if (it.packageId != "") {
                    packageResourceIdList20.add(it.packageResourceId)
                } else {
                    packageResourceIdList25.add(it.packageResourceId)
                }
            }
            val beanResourceList = ArrayList<BeanResourceRelationTemplateInfo>()

            // 如果包id大于999，会崩溃
            val resourceContentsMap = HashMap<String, BeanResourceContentsDBM>()
            val resourceContentsMap25 = HashMap<String, V25BeanResourceContentsDBM>()

            // Larger lists are queried in slices, e.g. 1200 ids become chunks of 500, 500 and 200,
            // with all results merged into one map by id.
            if (packageResourceIdList25.size <= 999) {
                V25DBDataManager.getInstance().v25DaoResource()
                    .queryResourceContents(packageResourceIdList25)?.forEach {
                        resourceContentsMap25[it.id] = it
                    }
            } else {
                packageResourceIdList25.chunked(500).forEach {
                    V25DBDataManager.getInstance().v25DaoResource().queryResourceContents(it)
                        ?.forEach {
                            resourceContentsMap25[it.id] = it
                        }
                }
            }

            if (packageResourceIdList20.size <= 999) {
                DBDataManager.getInstance().daoResource()
                    .queryContents(packageResourceIdList20).forEach {
                        resourceContentsMap[it.id] = it
                    }
            } else {
                packageResourceIdList20.chunked(500).forEach {
                    DBDataManager.getInstance().daoResource().queryContents(it).forEach {
                        resourceContentsMap[it.id] = it
                    }
                }
            }

            // Output follows the order of templateInfos. A v25 match takes priority over an
            // older-database match, and a template found in neither map is dropped.
            templateInfos.forEach {
            if (resourceContentsMap25.containsKey(it.packageResourceId)) {
              resourceContentsMap25[it.packageResourceId]?.let { content ->
                val resMap = BeanResourceRelationTemplateInfo(
                  beanTemplateInfo = it,
                  mV25BeanResourceContent = content,
                  badgeUrl = content.subType?.let { subType -> mBadgeMap[subType] },
                  v25Data = true
                )
                beanResourceList.add(resMap)
              }
            } else if (resourceContentsMap.containsKey(it.packageResourceId)) {
              // Runs one package query per matching template. It writes that package's difficulty
              // into the shared content object and looks up the badge by the whole categoryIds
              // string.
              resourceContentsMap[it.packageResourceId]?.let join@{ dbm ->
                val packageID = it.packageId
                val bean = DBDataManager.getInstance().daoResource()
                  .queryBusinessPackage(packageID)
                dbm.difficultyStarLevel = bean?.difficultyStarLevel
                val badgeIconMap = bean?.categoryIds?.let { cateIds ->
                  mBadgeMap[cateIds]
                }
                val resMap = BeanResourceRelationTemplateInfo(
                  beanResourceContents = dbm,
                  beanTemplateInfo = it,
                  badgeUrl = badgeIconMap
                )
                beanResourceList.add(resMap)
                }
            }
        }
        // Throws if a newer call has cancelled this run, so a stale list is never posted.
        ensureActive()
        liveDataTemplateList.postValue(beanResourceList)
      } }
    }

    // 查询所有work
    fun queryAllTemplateEditInfo(isPaint: Int, owner: LifecycleOwner) {
        viewModelScope.launch {
            val liveDataTemplateList = DBUserManager.getInstance().daoTemplate()
                .queryTemplateInfoLive(isPaint,userId)
            liveDataTemplateList.observe(owner) {
                AppLog.d("TemplateActivity","query template size = ${it?.size}  Thread = ${Thread.currentThread()}")
                // A null emission is treated the same as an empty one, so the screen still
                // receives an empty list.
                if (it.isNullOrEmpty()) {
                    queryAllBusinessList(ArrayList())
                } else {
                    queryAllBusinessList(it)
                }
            }
        }
    }

}
