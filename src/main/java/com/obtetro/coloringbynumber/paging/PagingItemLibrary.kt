/*
 * Pages library items for one category out of the local database, and the PagingSource keys are
 * row offsets rather than page numbers. `load` takes the key, or 0 when there is none, and
 * `loadDataByCategoryId` picks a loader by exact category name, falling back to a query by
 * category id. Each loader fetches up to 40 resources at that offset and looks up the user's saved
 * templates for them through `queryTemplateList`. It then wraps each resource with its template
 * and an optional badge icon. The badge map and the collect id list are filled on first use and
 * kept for later loads on the same instance.
 */
package com.obtetro.coloringbynumber.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import com.obtetro.coloringbynumber.tools.DateFormatter
import java.util.HashMap

class PagingItemLibrary(private val categoryId: String, private val categoryName: String) :
    PagingSource<Int, BeanResourceRelationTemplateInfo>() {

    /**
     * Page size passed to every query; since keys are offsets, a full page moves the next key on
     * by 40.
     */
    private val limit = 40
    /**
     * Day string fixed when the source is built; the All and Collect loaders use it, while the
     * other loaders format the current time again on each call.
     */
    private val curDay = DateFormatter.formatDate(System.currentTimeMillis())
    /**
     * Maps subcategory id to icon and is shared by the loaders; it is filled only while empty, so
     * an empty query result is tried again on the next load.
     */
    private val badgeHashMap = HashMap<String, String?>()
    private val collectIdList = mutableListOf<String>()
    private var isAddData = categoryName != "All"

    /**
     * Maps each collection category id to its icon; the same category query feeds queryCollectId.
     */
    private suspend fun badgeIconMap(): Map<String, String?> {
        val map = HashMap<String, String?>()
        val list = V25DBDataManager.getInstance().v25DaoCategory().queryCategories("COLLECTION", "collectEvents")
        list?.forEach {
            map[it.id] = it.icon
        }
        return map
    }

    private suspend fun queryTemplateList(idList: MutableList<String>): MutableMap<String, BeanTemplateInfoDBM> {
        val map = mutableMapOf<String, BeanTemplateInfoDBM>()
        // Over 999 ids the list is split into chunks of 500, so 1200 ids give calls of 500, 500
        // and 200, while up to 999 go in one call. Results are keyed by packageResourceId, so a
        // later template with the same key replaces an earlier one, and a resource with no
        // template has no entry.
        if (idList.size > 999) {
            // Large id lists are queried in chunks of 500
            idList.chunked(500).forEach { ids ->
                DBUserManager.getInstance().daoTemplate()
                    .queryTemplatesByIds(AppPreferences.userId(), ids)
                    ?.forEach { template ->
                        map[template.packageResourceId] = template
                    }
            }
        } else {
            DBUserManager.getInstance().daoTemplate()
                .queryTemplatesByIds(AppPreferences.userId(), idList)
                ?.forEach { template ->
                    map[template.packageResourceId] = template
                }
        }
        return map
    }

    // Builds entries for the saved collect ids; only used for the "All" category
    private suspend fun createNewUserContentInfo(): MutableList<BeanResourceRelationTemplateInfo>? {
        if (categoryName != "All") {
            return null
        }
        // A null or empty preference string gives an empty list; otherwise the JSON is parsed, and
        // the !! throws if it parses to null.
        val list = if (AppPreferences.v25CollectIdsJson.isNullOrEmpty()) {
            mutableListOf<String>()
        } else {
            val listType = object : TypeToken<MutableList<String>>() {}.type
            Gson().fromJson<MutableList<String>>(AppPreferences.v25CollectIdsJson, listType)!!
        }
        val resourceList = V25DBDataManager.getInstance()
            .v25DaoResource()
            .queryContents(list)
        // Order resources by the position of their content code in the saved id list
        resourceList.sortWith(ContentCodeComparator(list))
        // Dates count down from the saved base value: with 3 saved ids, time starts at 4000, and
        // the sorted beans get base+4000, base+3000 and base+2000, so the earliest-listed id gets
        // the latest date. The start value depends on the id count, not on how many resources were
        // found.
        var time = (list.size + 1) * 1000
        for (bean in resourceList) {
            bean.activeDate = DateFormatter.toDate(AppPreferences.v25CollectActiveDate + time)
            time -= 1000
        }
        val resourceIdList = mutableListOf<String>()
        for (bean in resourceList) {
            resourceIdList.add(bean.id)
        }
        val mList = mutableListOf<BeanResourceRelationTemplateInfo>()
        val templateList = queryTemplateList(resourceIdList)
        // Badges read badgeHashMap as it stands; this method never fills it, so badges appear only
        // after a loader has loaded the map.
        resourceList.forEach { resource ->
            mList.add(
                BeanResourceRelationTemplateInfo(
                    null,
                    templateList[resource.id],
                    resource,
                    false,
                    false,
                    resource.subType?.let { badgeHashMap[it] }
                )
            )
        }
        return mList
    }

    private suspend fun v25LoadLibraryItemByAll(page: Int): MutableList<BeanResourceRelationTemplateInfo>? {
        val resourceIdList = mutableListOf<String>()
        if (badgeHashMap.isEmpty()) {
            badgeHashMap.putAll(badgeIconMap())
        }
        val mList = mutableListOf<BeanResourceRelationTemplateInfo>()
        // The key is passed straight in as the row offset, so key 40 asks for the 40 rows starting
        // at row 40.
        val resourceList = V25DBDataManager.getInstance().v25DaoResource()
            .queryAll(0, curDay, mutableListOf(), limit = limit, offset = page)
        // A null result leaves every list empty, so the method returns null and paging stops.
        resourceList?.forEach {
            resourceIdList.add(it.id)
        }
        val templateList = queryTemplateList(resourceIdList)
        resourceList?.forEach { resource ->
            mList.add(
                BeanResourceRelationTemplateInfo(
                    null,
                    templateList[resource.id],
                    resource,
                    false,
                    false,
                    resource.subType?.let { badgeHashMap[it] }
                )
            )
        }
        // An empty page comes back as null, which `load` treats as the end of the data.
        return if (mList.isEmpty()) null else mList
    }

    /**
     *负责：加载“Mystery”分类的数据
     * @param page Int
     * @return MutableList<BeanResourceRelationTemplateInfo>?
     */
    private suspend fun v25LoadLibraryItemByMystery(page: Int): MutableList<BeanResourceRelationTemplateInfo>? {
        val resourceIdList = mutableListOf<String>()
        val list = V25DBDataManager.getInstance().v25DaoResource()
            .queryBusinessPackages(DateFormatter.formatDate(System.currentTimeMillis()), limit = limit, offset = page)
        // Rows without a business package id add nothing to the template lookup list.
        list.forEach {
            it.businessPackageId?.let { packageId -> resourceIdList.add(packageId) }
        }
        val templateList = queryTemplateList(resourceIdList)
        val mList = mutableListOf<BeanResourceRelationTemplateInfo>()
        // Keeps the first row for each id; the check only covers this page, so the same id on a
        // later page is still shown.
        val repeatID = mutableMapOf<String, String>()
        list.forEach {
            if (!repeatID.containsKey(it.id)) {
                repeatID[it.id] = it.id
                // No badge argument is passed for Guess items.
                mList.add(
                    BeanResourceRelationTemplateInfo(
                        null,
                        if (templateList.containsKey(it.id)) templateList[it.id] else null,
                        it,
                        false,
                        false
                    )
                )
            }
        }
        return if (mList.isNotEmpty()) mList else null
    }

    /**
     *负责：加载“Wallpaper”分类的数据
     * @param page Int
     * @return MutableList<BeanResourceRelationTemplateInfo>?
     */
    private suspend fun v25LoadLibraryItemByWallpaper(page: Int): MutableList<BeanResourceRelationTemplateInfo>? {
        val resourceIdList = mutableListOf<String>()
        val resourceList = V25DBDataManager.getInstance().v25DaoResource()
            .queryWallpapers(DateFormatter.formatDate(System.currentTimeMillis()), limit = limit, offset = page)
        resourceList?.forEach {
            resourceIdList.add(it.id)
        }
        if (badgeHashMap.isEmpty()) {
            badgeHashMap.putAll(badgeIconMap())
        }
        val templateList = queryTemplateList(resourceIdList)
        val mList = mutableListOf<BeanResourceRelationTemplateInfo>()
        // Same per-page duplicate check as the Guess loader.
        val repeatID = mutableMapOf<String, String>()
        resourceList?.forEach { resource ->
            if (!repeatID.containsKey(resource.id)) {
                repeatID[resource.id] = resource.id
                mList.add(
                    BeanResourceRelationTemplateInfo(
                        null,
                        if (templateList.containsKey(resource.id)) templateList[resource.id] else null,
                        resource,
                        false,
                        false,
                        resource.subType?.let { badgeHashMap[it] }
                    )
                )
            }
        }
        return if (mList.isNotEmpty()) mList else null
    }

    /**
     *负责：加载具体分类ID的数据
     * @param categoryId String
     * @param categoryName String
     * @param page Int
     * @return MutableList<BeanResourceRelationTemplateInfo>?
     */
    private suspend fun loadDataByCategoryId(
        categoryId: String,
        categoryName: String,
        page: Int
    ): MutableList<BeanResourceRelationTemplateInfo>? =
        when (categoryName) {
            "All" -> {
                // Names are matched exactly and by case, so Wallpaper is listed in both cases;
                // Guess goes to the Mystery loader, and categoryId is used only by the fallback
                // branch.
                v25LoadLibraryItemByAll(page)
            }
            "Guess" -> {
                v25LoadLibraryItemByMystery(
                    page,
                )
            }
            "Wallpaper" -> {
                v25LoadLibraryItemByWallpaper(
                    page,
                )
            }
            "wallpaper" -> {
                v25LoadLibraryItemByWallpaper(
                    page,
                )
            }
            "Collect" -> {
                v25LoadLibraryItemByCollect(
                    page,
                )
            }
            else -> {
                // Any other name, including an empty one, queries by categoryId.
                loadLibraryItemByCategoryId(categoryId, page)
            }
        }

    /**
     * Ids of the collection categories, the same rows whose icons badgeIconMap reads.
     */
    private suspend fun queryCollectId(): MutableList<String> {
        val list = mutableListOf<String>()
        V25DBDataManager.getInstance()
            .v25DaoCategory()
            .queryCategories("COLLECTION", "collectEvents")?.forEach {
                list.add(it.id)
            }
        return list
    }

    private suspend fun v25LoadLibraryItemByCollect(page: Int): MutableList<BeanResourceRelationTemplateInfo>? {
        // Filled once while empty, so every Collect page queries against the same id list.
        if (collectIdList.isEmpty()) {
            collectIdList.addAll(queryCollectId())
        }
        if (badgeHashMap.isEmpty()) {
            badgeHashMap.putAll(badgeIconMap())
        }
        val resourceList = V25DBDataManager.getInstance()
            .v25DaoResource()
            .queryByCollectIds(
                collectIds = collectIdList,
                nowDate = curDay,
                limit =  limit,
                offset = page
            )
                ?: return null
        val resourceIdList = mutableListOf<String>()
        resourceList.forEach {
            resourceIdList.add(it.id)
        }
        val templateList = queryTemplateList(resourceIdList)
        val mList = mutableListOf<BeanResourceRelationTemplateInfo>()
        val repeatID = mutableMapOf<String, String>()
        // Same per-page duplicate check as the Guess and Wallpaper loaders.
        resourceList.forEach { resource ->
            if (!repeatID.containsKey(resource.id)) {
                repeatID[resource.id] = resource.id
                mList.add(
                    BeanResourceRelationTemplateInfo(
                        null,
                        if (templateList.containsKey(resource.id)) templateList[resource.id] else null,
                        resource,
                        false,
                        false,
                        resource.subType?.let { badgeHashMap[it] }
                    )
                )
            }
        }
        return if (mList.isNotEmpty()) mList else null
    }

    private suspend fun loadLibraryItemByCategoryId(
        categoryId: String,
        page: Int
    ): MutableList<BeanResourceRelationTemplateInfo>? {
        val resourceIdList = mutableListOf<String>()
        val resourceList = V25DBDataManager.getInstance()
            .v25DaoResource()
            .queryByCategoryId(categoryId, DateFormatter.formatDate(System.currentTimeMillis()), limit = limit, offset = page)
        resourceList?.forEach {
            resourceIdList.add(it.id)
        }
        if (badgeHashMap.isEmpty()) {
            badgeHashMap.putAll(badgeIconMap())
        }
        val templateList = queryTemplateList(resourceIdList)
        val mList = mutableListOf<BeanResourceRelationTemplateInfo>()
        // Unlike the Guess, Wallpaper and Collect loaders, this loader has no duplicate check, so
        // repeated rows in a page are all kept.
        resourceList?.forEach { resource ->
            mList.add(
                BeanResourceRelationTemplateInfo(
                    null,
                    templateList[resource.id],
                    resource,
                    false,
                    false,
                    resource.subType?.let { badgeHashMap[it] }
                )
            )
        }
        AppLog.info("ViewModelPaintLibraryItemV25", "categoryId = $categoryId   mBeanResourceList.size = ${mList.size}")
        return if (mList.isNotEmpty()) mList else null
    }

    /**
     * Returning null makes a refresh start again with a null key, which load turns into offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, BeanResourceRelationTemplateInfo>): Nothing? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BeanResourceRelationTemplateInfo> {
        return try {
            // The key is a row offset, not a page index; the first load has no key and starts at
            // row 0.
            val page = params.key ?: 0
            // Every loader returns null instead of an empty list, so null is read as an empty
            // page and ends the data.
            val list = loadDataByCategoryId(categoryId, categoryName, page) ?: mutableListOf()
            val nextPageNumber: Int? = if (list.isEmpty()) {
                null
            } else {
                // The next key adds the number of items returned: offset 40 with 40 items gives
                // 80, and a short page of 15 gives 55, so paging ends only on an empty page.
                page + list.size
            }
            val prevPageNumber: Int? = if (page > 0) {
                page + list.size - 1
            } else {
                null
            }
            AppLog.d("ViewModelPaintLibraryItemV25","categoryName = $categoryName  old mList = ${list.size}")
            AppLog.d("ViewModelPaintLibraryItemV25","categoryName = $categoryName  page = $page  mList = ${list.size}  prevKey = $prevPageNumber  nextKey = $nextPageNumber  isAddData = $isAddData")
            LoadResult.Page(list, prevPageNumber, nextPageNumber)
        } catch (e: Exception) {
            // Any exception from the queries comes back as an error result instead of being thrown
            // out of load.
            LoadResult.Error(e)
        }
    }
}
