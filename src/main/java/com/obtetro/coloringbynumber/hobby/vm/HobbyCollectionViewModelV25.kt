/*
 * Builds the hobby collection screens from the V25 category database and records progress in the
 * user database. Each request runs its database work inside a Single that is scheduled through the
 * project's schedule extension and registered with addDisposable. Results are posted to one of
 * three LiveData fields. requestHobbyCollection returns one category with its resource list,
 * requestHomeHobbyCollection returns a summary per category, and requestRefreshHobbyCollected adds
 * a colored template to a category's progress and may mark it complete. All three link a category
 * to its progress row by the category's defaultText, so the name must match the one stored in the
 * progress row.
 */
package com.obtetro.coloringbynumber.hobby.vm

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.HobbyCollectedBean
import com.obtetro.coloringbynumber.bean.HomeHobbyCollectionBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.bean.v25.relation.V25CategoryRelationSubType
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.AdEventTracker
import com.obtetro.coloringbynumber.tools.DateFormatter
import com.obtetro.coloringbynumber.tools.DateParseUtils
import com.obtetro.coloringbynumber.tools.LanguageUtils
import com.obtetro.coloringbynumber.tools.StringUtils
import com.obtetro.coloringbynumber.tools.VersionFilter
import com.obtetro.coloringbynumber.tools.schedule
import com.base.module.tools.model_base.tools.AppLogger

import io.reactivex.Single

/**
 * 基于 collectEvents 分类的爱好收集，收集进度从爱好收集库读取
 */
class HobbyCollectionViewModelV25 : BaseViewModel() {
    //爱好进度收集
    val hobbyCollectionObserver =
        MutableLiveData<Triple<HomeHobbyCollectionBean, HobbyCollectedBean?, Long>>()

    //爱好进度收集列表
    val homeHobbyCollectionListObserver = MutableLiveData<MutableList<HomeHobbyCollectionBean>>()

    //收集结束
    val hobbyCollectFinishObserver = MutableLiveData<Triple<String, String, Boolean>>()

    fun requestHobbyCollection(categoryId: String) {
        addDisposable(Single.create<Triple<HomeHobbyCollectionBean, HobbyCollectedBean?, Long>> {
            // Loads a single "COLLECTION"/"collectEvents" category with its resources by id; the
            // stream emits only when this relation is found.
            val result =
                V25DBDataManager.getInstance().v25DaoCategory().queryRelation("COLLECTION", "collectEvents", categoryId)
            if (result != null) {
                val gson = Gson()

                val resourceRelations = arrayListOf<BeanResourceRelationTemplateInfo>()
                val resourceList = arrayListOf<V25BeanResourceContentsDBM>()
                val nowActiveDate = DateFormatter.formatDate(System.currentTimeMillis())
                //先根据当前资源的状态和删除性质以及活动时间 筛选出当前可用的资源
                result.v25BeanResourceList?.forEach {
                    // A resource is kept only when status is "1", deleted is explicitly 0 (null
                    // counts as deleted), and the version filter allows it. A missing activeDate
                    // counts as the epoch default and so passes. Dates are compared as strings,
                    // which orders correctly only when they share the fixed-width format of that
                    // default.
                    if (it.status == "1" && (it.deleted ?: 1) == 0 && (it.activeDate
                            ?: "1970-01-01") <= nowActiveDate
                        && VersionFilter.isVersionAllowed(it.showAndroidVersion)
                    ) {
                        resourceList.add(it)
                    }
                }
                //收集类型信息
                val categoryInfo = result.v25BeanCategoryDBM
                //查询出当前收集类型在收集库中的数据进度
                val hobbyCollectedDao = DBUserManager.getInstance().hobbyCollectedDao()
                // Progress is looked up by the category's untranslated defaultText; no defaultText
                // means no progress row.
                val collectedBean =
                    categoryInfo.defaultText?.let { name -> hobbyCollectedDao.findByName(name) }

                //如果映射表存在就试图获取映射表
                if (collectedBean != null) {
                    // The stored JSON of collected picture ids is parsed into the in-memory map so
                    // its size can serve as the collected count below.
                    collectedBean.alReadyCollectionPicIdMap =
                        gson.fromJson(
                            (collectedBean.alreadyCollectionPicIdJson ?: ""),
                            object :
                                TypeToken<HashMap<String, String?>?>() {}.type
                        )
                }

                val bean = HomeHobbyCollectionBean(
                    name = LanguageUtils.translate(categoryInfo.defaultText ?: ""),
                    templateTotalNum = categoryInfo.worksTotal?.toInt() ?: 0,
                    alreadyCollectionPicNum = collectedBean?.alReadyCollectionPicIdMap?.size ?: 0,
                    detail = LanguageUtils.translate(categoryInfo.detail ?: ""),
                    icon = categoryInfo.icon,
                    v25CategoryBean = categoryInfo
                )

                // Ids of the kept resources are used to fetch their local template records in one
                // query.
                val templateIdList = resourceList.filter {
                    it.status == "1" && (it.deleted ?: 1) == 0
                }.map { it.id }

                // Templates are keyed by packageResourceId, matching resource ids; if several
                // templates share an id, the last one wins.
                val templateIdMap = DBUserManager.getInstance().daoTemplate().findTemplates("0", templateIdList).associateBy { it.packageResourceId }

                //获取当前的时间
                var currentTime = System.currentTimeMillis()

                //设置当前时间和激活时间
                resourceList.sortedBy { it.activeDate }.forEach {
                    // Resources are walked in ascending activeDate order, so currentTime ends as
                    // the larger of the clock and the latest parsed activation time. The walk also
                    // builds one relation per resource, with a null template when none is stored
                    // locally.
                    val activeTime = DateParseUtils.parseToMillis(it.activeDate)
                    if (currentTime < activeTime) currentTime = activeTime
                    resourceRelations.add(
                        BeanResourceRelationTemplateInfo(
                            beanTemplateInfo = if (templateIdMap.containsKey(it.id)) templateIdMap[it.id] else null,
                            mV25BeanResourceContent = it,
                            badgeUrl = bean.v25CategoryBean?.icon,
                            grayBadgeUrl = bean.v25CategoryBean?.icon_gray
                        )

                    )
                }
                // The cover uses the category background image when it is non-empty. Otherwise it
                // falls back to the snapshot resource of the first relation, which is the earliest
                // active resource.
                val coverUrl = result.v25BeanCategoryDBM.backgroundimage
                    .takeIf { it.isNullOrEmpty() != true }
                    ?: resourceRelations.firstOrNull()?.v25BeanResourceContents()?.contentSnapshot?.otherResource

                bean.coverUrl = coverUrl
                bean.list = resourceRelations

                // The emitted triple is the display bean, the progress row (null if none), and the
                // computed time.
                it.onSuccess(Triple(bean, collectedBean, currentTime))
            }
        }.schedule()
            .subscribe({ collection ->
                hobbyCollectionObserver.value = collection
                AppLogger.log(TAG, "requestHobbyCollection $collection")
            }, {
                AppLogger.log(TAG, "requestHobbyCollection error = ${it.message}")
            })
        )
    }

    fun requestHomeHobbyCollection() {
        addDisposable(Single.create<MutableList<HomeHobbyCollectionBean>> {
            val result =
                V25DBDataManager.getInstance().v25DaoCategory().queryRelationList("COLLECTION", "collectEvents")
            if (result != null) {
                val list = arrayListOf<HomeHobbyCollectionBean>()
                val gson = Gson()
                val nowActiveDate = DateFormatter.formatDate(System.currentTimeMillis())
                //先对结果进行排序
                result.sortWith(object : Comparator<V25CategoryRelationSubType> {
                    // Categories are ordered by their newest activeDate that is not later than
                    // today, newest first. A category with no such date gets an empty string and
                    // sorts after all dated ones.
                    override fun compare(o1: V25CategoryRelationSubType, o2: V25CategoryRelationSubType): Int {
                        //已上线资源中活动日期较新的分类排在前面
                        val latest1 = o1.v25BeanResourceList?.mapNotNull { it.activeDate }
                            ?.filter { date -> date <= nowActiveDate }?.maxOrNull().orEmpty()
                        val latest2 = o2.v25BeanResourceList?.mapNotNull { it.activeDate }
                            ?.filter { date -> date <= nowActiveDate }?.maxOrNull().orEmpty()
                        return latest2.compareTo(latest1)
                    }
                })
                val hobbyCollectedDao = DBUserManager.getInstance().hobbyCollectedDao()
                //开始处理对应的数据
                result.forEach {
                    val resourceList = arrayListOf<V25BeanResourceContentsDBM>()
                    //筛选出可用的数据
                    it.v25BeanResourceList?.forEach { bean ->
                        if (bean.status == "1" && (bean.deleted ?: 1) == 0 && ((bean.activeDate
                                ?: "1990-01-01") <= nowActiveDate)
                        ) {
                            resourceList.add(bean)
                        }
                    }
                    // Marks the category when StringUtils.isAfterNow reports true for the parsed
                    // activation time of any kept resource.
                    var isError = resourceList.any { bean -> StringUtils.isAfterNow(DateParseUtils.parseToMillis(bean.activeDate)) }
                    //收集类型信息
                    val categoryInfo = it.v25BeanCategoryDBM
                    //查询出当前收集类型在收集库中的数据进度
                    val collectedBean =
                        categoryInfo.defaultText?.let { name -> hobbyCollectedDao.findByName(name) }

                    //如果映射表存在就试图获取映射表
                    if (collectedBean != null) {
                        collectedBean.alReadyCollectionPicIdMap =
                            gson.fromJson(
                                (collectedBean.alreadyCollectionPicIdJson ?: ""),
                                object :
                                    TypeToken<HashMap<String, String?>?>() {}.type
                            )
                    }
                    // The cover prefers coverPicture and falls back to the snapshot resource of
                    // the earliest kept resource.
                    val coverUrl = it.v25BeanCategoryDBM.coverPicture
                        .takeIf { url -> url.isNullOrEmpty() != true }
                        ?: resourceList.sortedBy { resource -> resource.activeDate }.firstOrNull()?.contentSnapshot?.otherResource

                    AppLogger.log(TAG, "coverUrl = $coverUrl")

                    val bean = HomeHobbyCollectionBean(
                        name = LanguageUtils.translate(categoryInfo.defaultText.orEmpty()),
                        templateTotalNum = categoryInfo.worksTotal?.toInt() ?: 0,
                        alreadyCollectionPicNum = collectedBean?.alReadyCollectionPicIdMap?.size ?: 0,
                        icon = categoryInfo.icon,
                        isNew = (categoryInfo.worksTotal?.toInt() ?: 0) > resourceList.size,
                        isError = isError,
                        receivedTime = collectedBean?.receivedTime ?: 0L,
                        coverUrl = coverUrl,
                        v25CategoryBean = categoryInfo
                    )
                    AppLogger.log(TAG, bean.toString())
                    list.add(bean)
                }
                // The list is emitted in the sorted category order, one bean per category.
                it.onSuccess(list)
            }
        }.schedule()
            .subscribe({ list ->
                homeHobbyCollectionListObserver.value = list
                AppLogger.log(TAG, "requestHomeHobbyCollection ${list.size}")
            }, {
                AppLogger.log(TAG, "requestHomeHobbyCollection error = ${it.message}")
            })
        )
    }

    /**
     * Records that templateId was completed in the given category and emits a result when the
     * progress row is updated.
     */
    fun requestRefreshHobbyCollected(
        categoryId: String,
        templateId: String?,
        categoryName: String
    ) {
        // Without a template id there is nothing to record, so no work is scheduled.
        if (templateId.isNullOrEmpty()) {
            return
        }

        addDisposable(Single.create<Triple<String, String, Boolean>> {
            val hobbyCollectedDao = DBUserManager.getInstance().hobbyCollectedDao()

            //先根据名称查询收集库中对应的数据，若没有则根据分类创建
            var hobbyCollected = hobbyCollectedDao.findByName(categoryName)
            if (hobbyCollected == null) {
                // When no progress row exists, one is built from the category record. A missing
                // category throws, and the error handler logs it.
                val category = V25DBDataManager.getInstance().v25DaoCategory().queryCategory(categoryId) ?: throw NullPointerException("未找到对应的爱好收集分类")
                hobbyCollected = HobbyCollectedBean(
                    categoryId = category.id,
                    categoryName = category.defaultText.orEmpty(),
                    templateTotalNum = category.worksTotal?.toInt() ?: 0,
                    badgeUrl = category.icon.orEmpty()
                )
            }

            val gson = Gson()

            // Rows that are already marked received are not changed and emit nothing.
            if (hobbyCollected != null && !hobbyCollected.isReceived) {
                //首先获取当前类型收集图案映射表，若不存在则创建
                val idMap: HashMap<String, String> = gson.fromJson(
                    hobbyCollected.alreadyCollectionPicIdJson ?: "",
                    object :
                        TypeToken<HashMap<String, String>>() {}.type
                ) ?: hashMapOf()
                // Ids are used as both key and value, so coloring the same template again does not
                // raise the count.
                idMap[templateId] = templateId

                hobbyCollected.alreadyCollectionPicIdJson = gson.toJson(idMap)

                // Completion requires the map size to equal templateTotalNum exactly. For example,
                // with a total of 5, the fifth distinct id completes the category.
                if (idMap.size == hobbyCollected.templateTotalNum) {
                    //全部收集完成后将状态设置为已收集完成 并奖励积分
                    hobbyCollected.isReceived = true
                    hobbyCollected.receivedTime = System.currentTimeMillis()

                    // Completing a category adds 4 points and raises the achievement count by one.
                    AppPreferences.points = AppPreferences.points + 4

                    AppPreferences.achievementCount = AppPreferences.achievementCount + 1
                    // Tracking events are sent only for the first three achievements; later counts
                    // send nothing.
                    when (AppPreferences.achievementCount) {
                        1 -> {
                            AdEventTracker.logEvent("achievement_1")
                        }
                        2 -> {
                            AdEventTracker.logEvent("achievement_2")
                        }
                        3 -> {
                            AdEventTracker.logEvent("achievement_3")
                        }
                        else -> {
                        }
                    }
                }
                // The row is written back whether or not the category just completed, so the new
                // id is always saved.
                hobbyCollectedDao.update(hobbyCollected)
                // Emits the category id, the stored category name, and whether the category is now
                // received.
                it.onSuccess(Triple(categoryId, hobbyCollected.categoryName, hobbyCollected.isReceived))
            }
            if (hobbyCollected == null) {
                throw NullPointerException("HobbyCollected == null")
            }
        }.schedule()
            .subscribe({
                AppLogger.log(TAG, "requestRefreshHobbyCollected = $it")
                // Observers of hobbyCollectFinishObserver receive every recorded update, not only
                // completions, so they should check the Boolean.
                hobbyCollectFinishObserver.value = it
            }, {
                AppLogger.log(TAG, "requestRefreshHobbyCollected error = ${it.message}")
            })
        )
    }
}
