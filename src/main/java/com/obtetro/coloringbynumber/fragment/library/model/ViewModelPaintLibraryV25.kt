package com.obtetro.coloringbynumber.fragment.library.model

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BannerBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.DateFormatter
import com.obtetro.coloringbynumber.tools.DateParseUtils
import com.obtetro.coloringbynumber.tools.LanguageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The library's lists from the v2.5 tables: the category tabs, the banners (the newest calendar
 * picture first), the hobby-collection icons and the calendar (the pictures of the topic
 * categories, one a day, newest first).
 */
class ViewModelPaintLibraryV25 : ViewModel() {

    val mLiveDataV25CategoryLibrary = MutableLiveData<List<V25BeanCategoryDBM>>()
    val mLiveDataBannerInfo = MutableLiveData<MutableList<BannerBean>>()
    /** Banner position -> its background picture. */
    val mLiveDataBannerBgBitmap = MutableLiveData<Map<Int, Bitmap>>()
    /** The newest collection picture's day (ms) when no red dot was shown for it yet, else 0; the collections' icons. */
    val mCollectPair = MutableLiveData<Pair<Long, List<String>>>()
    val mLiveDataCalendar = MutableLiveData<List<BeanResourceRelationTemplateInfo>>()

    private val today get() = DateFormatter.formatDate(System.currentTimeMillis())

    /** Every category but the hobby collections, by sequence, with its translated title. */
    fun paintLibraryCategoryList() {
        viewModelScope.launch {
            val list = V25DBDataManager.getInstance().v25DaoCategory().queryCategoriesExcept(COLLECTION, COLLECT_EVENTS)
            withContext(Dispatchers.IO) {
                list.forEach { it.showTitle = LanguageUtils.translate(it.defaultText.orEmpty()) }
            }
            mLiveDataV25CategoryLibrary.value = list
        }
    }

    /** The banners: the newest calendar picture, then each banner online now (with its picture when it names one). */
    fun paintLibraryCategoryLastCalendar() {
        viewModelScope.launch {
            val list = mutableListOf<BannerBean>()
            calendarTemplates().firstOrNull()?.let { list.add(BannerBean(resTemplateBean = it)) }
            val banners = withContext(Dispatchers.IO) {
                V25DBDataManager.getInstance().v25DaoBanner().queryLiveBanners(System.currentTimeMillis())
            }
            val resources = withContext(Dispatchers.IO) {
                V25DBDataManager.getInstance().v25DaoResource().queryResourceContents(banners.map { it.resourceId }).orEmpty()
            }
            val templates = withTemplates(resources).associateBy { it.mV25BeanResourceContent?.id }
            banners.forEach { list.add(BannerBean(templates[it.resourceId], it)) }
            mLiveDataBannerInfo.value = list
            mLiveDataBannerBgBitmap.value = bannerBackgrounds(list)
        }
    }

    fun requestLatestCollect() {
        viewModelScope.launch(Dispatchers.IO) {
            val day = today
            val relations = V25DBDataManager.getInstance().v25DaoCategory().queryRelationList(COLLECTION, COLLECT_EVENTS).orEmpty()
            val latest = relations.flatMap { it.v25BeanResourceList.orEmpty() }
                .filter { it.isEnableRes }
                .mapNotNull { it.activeDate?.take(10) }
                .filter { it <= day }
                .maxOrNull()
            val time = DateParseUtils.parseToMillis(latest)
            val icons = relations.mapNotNull { it.v25BeanCategoryDBM.icon?.takeIf { icon -> icon.isNotEmpty() } }
            mCollectPair.postValue(Pair(if (time > AppPreferences.getCollectRedDotTipsTime()) time else 0L, icons))
        }
    }

    fun requestCalendarList() {
        viewModelScope.launch {
            mLiveDataCalendar.value = calendarTemplates()
        }
    }

    private suspend fun calendarTemplates(): List<BeanResourceRelationTemplateInfo> =
        withTemplates(V25DBDataManager.getInstance().v25DaoResource().queryByCategoryTypes(WEEKLY_TOPICS, PREVIOUS_TOPICS, today))

    /** Each picture with the user's work on it, if any. */
    private suspend fun withTemplates(resources: List<V25BeanResourceContentsDBM>): List<BeanResourceRelationTemplateInfo> {
        val templates = DBUserManager.getInstance().daoTemplate()
            .queryTemplatesByIds(AppPreferences.userId(), resources.map { it.id })
            .associateBy { it.packageResourceId }
        return resources.map { BeanResourceRelationTemplateInfo(beanTemplateInfo = templates[it.id], mV25BeanResourceContent = it) }
    }

    private suspend fun bannerBackgrounds(list: List<BannerBean>): Map<Int, Bitmap> = withContext(Dispatchers.IO) {
        val map = HashMap<Int, Bitmap>()
        list.forEachIndexed { index, bean ->
            val url = bean.mV25InfoBean?.bannerImgAddress
            if (!url.isNullOrEmpty()) {
                runCatching { Glide.with(App.getAppContext()).asBitmap().load(url).submit().get() }
                    .getOrNull()?.let { map[index] = it }
            }
        }
        map
    }

    companion object {
        const val COLLECTION = "COLLECTION"
        const val COLLECT_EVENTS = "collectEvents"
        const val WEEKLY_TOPICS = "WEEKLYTOPICS"
        const val PREVIOUS_TOPICS = "PREVIOUSTOPICS"
    }
}
