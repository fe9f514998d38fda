/*
 * Gives new-user templates their activation dates day by day, then tells observers.
 * refreshNewUserTemplate reads the stored day counter, the start timestamp and the per-day code
 * lists from AppPreferences. It calls updateTemplateActiveDate for each pending day, then saves
 * the next day and posts true on refreshNewUserTemplateList.
 */
package com.obtetro.coloringbynumber.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.DateFormatter

class AppViewModel : ViewModel() {

    // 新用户模板列表(触发刷新)
    val refreshNewUserTemplateList: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Loads the rows for exIdList, orders them as the list does, writes their activeDate values
     * and saves them. Codes with no row are skipped.
     */
    private suspend fun updateTemplateActiveDate(curDayNewUserTimeStamp: Long, exIdList: List<String>) {
        val daoResource = V25DBDataManager.getInstance().v25DaoResource()
        val contentList = daoResource.queryContents(exIdList)
        //排序
        // 按照 Code 列表对 contentList 进行排序
        contentList.sortWith(ContentCodeComparator(exIdList))
        //设置时间，同一天的多个模板按1000毫秒间隔递减
        val intervalTime = (exIdList.size + 1) * 1000
        var curIntervalTime = intervalTime
        for(bean in contentList) {
            bean.activeDate = DateFormatter.toDate(curDayNewUserTimeStamp + curIntervalTime)
            curIntervalTime -= 1000
        }
        val daoResource2 = V25DBDataManager.getInstance().v25DaoResource()
        daoResource2.update(contentList)
    }

    /**
     * 刷新新用户模板上架列表
     */
    suspend fun refreshNewUserTemplate() {

        // 新用户天数超过6天则不再处理
        if (AppPreferences.getNewUserDay() > 6) {
            return
        }

        //不存在开始时间
        if (AppPreferences.getStartTimeStamp() == null) {
            return
        }

        //计算活跃天数
        val activeDiffDay = DateFormatter.dayDiff(AppPreferences.getLastOpenDate())
        // Stops when this day has already been handled, for example when the app is reopened on
        // the same day.
        if(AppPreferences.getNewUserDay() > activeDiffDay) {
            return
        }
        //计算开始天数的中午的时间错
        val startTimeStamp = DateFormatter.parseTimeStamp(AppPreferences.getStartTimeStamp()!!) ?: System.currentTimeMillis()
        // The base is 12 hours after the start. If the start cannot be parsed, the current time is
        // used.
        val curDayNewUserTimeStamp = startTimeStamp + 12 * 60 * 60 * 1000
        //新用户模板列表
        val curTemplateListJson = AppPreferences.getTemplateListJson() ?: return
        val templateList = Gson().fromJson<List<List<String>>>(curTemplateListJson, TemplateListTypeToken().type)
        //从当前新用户天数开始遍历，直到活跃天数
        var curNewUserDay = AppPreferences.getNewUserDay()
        if (curNewUserDay > activeDiffDay) {
            AppPreferences.setNewUserDay(activeDiffDay + 1)
            refreshNewUserTemplateList.postValue(true)
            return
        }
        // Runs each day from the saved day up to activeDiffDay, inclusive. Days past the end of
        // templateList are skipped. From day 2 with activeDiffDay 4, days 2, 3 and 4 are updated.
        do {
            if (curNewUserDay < templateList.size) {
                //更新当天模板的激活时间
                updateTemplateActiveDate(curNewUserDay * 24 * 60 * 60 * 1000L + curDayNewUserTimeStamp, templateList[curNewUserDay])
            }
            if (curNewUserDay == activeDiffDay) {
                break
            }
            curNewUserDay++
        } while (true)

        // postValue hands the update to the main thread, so it works from a coroutine off the main
        // thread.
        AppPreferences.setNewUserDay(activeDiffDay + 1)
        refreshNewUserTemplateList.postValue(true)
    }
}
