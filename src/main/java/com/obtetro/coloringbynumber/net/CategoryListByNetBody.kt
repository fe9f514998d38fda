/*
 * Fetches the category list from the server, turns its date strings into epoch-millisecond stamps,
 * works out which paid categories are already bought, and writes the result to the local category
 * table. The whole run holds V25ServerManager.languageMutex, so it never overlaps other code that
 * takes the same lock. Any thrown error becomes a failed Result and is logged. On the first run
 * only, bought paid categories are copied into the bought-goods table, and later runs read that
 * table back as a second source of purchase state.
 */
package com.obtetro.coloringbynumber.net

import com.obtetro.coloringbynumber.bean.BaseNewResponse
import com.obtetro.coloringbynumber.bean.GoodsBoughtBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryList
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.sync.withLock
import retrofit2.Response

suspend fun categoryListByNetBody(): Result<Response<BaseNewResponse<V25BeanCategoryList>>> {
    V25ServerManager.languageMutex.withLock {
        // runCatching turns the RuntimeExceptions thrown below, and any DAO or network error, into
        // a failed Result instead of letting them escape the lock.
        return runCatching {
            AppLog.d("V25ServerManager", "category start")
            val request = ApiNew.api.getCategoryList()

            AppLog.d(
                "V25ServerManager",
                "category result = ${request.isSuccessful}         Thread ${Thread.currentThread()}"
            )
            if (request.isSuccessful) {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val body = request.body()
                if (body != null) {
                    // Any server code other than 6000 fails the call, even though the HTTP request
                    // itself succeeded.
                    if (body.code != 6000) {
                        throw RuntimeException(request.body()?.msg)
                    }
                    AppLog.d(
                        "V25ServerManager",
                        "categoryList timeStamp = ${body.records.timestamp}"
                    )
                    // The server timestamp is stored as a Long only when present, and this happens
                    // before any database work.
                    body.records.timestamp?.let { AppPreferences.setTimestamp(it.toLong()) }
                    val categoryList = body.records.data.category
                    categoryList?.let {
                        AppLog.d("V25ServerManager", "categoryList get Size = ${it.size}")
                        val deleteCategoryList = ArrayList<V25BeanCategoryDBM>()
                        val categoryDBMList = ArrayList<V25BeanCategoryDBM>()
                        val dao = V25DBDataManager.getInstance().v25DaoCategory()
                        // The stored weekly and previous topics are read before the new list is
                        // written, so their isBought flags can still be carried over below.
                        val oldCategoryList = dao.queryCategories("WEEKLYTOPICS", "PREVIOUSTOPICS")
                        // This one-time copy is guarded by a preference flag that is set even when
                        // nothing qualified, so it never runs twice.
                        if (!AppPreferences.isBoughtSynced()) {
                            // 第一次读取时，将所有已经购买的商品信息保存到已购商品表中
                            val beanList = ArrayList<GoodsBoughtBean>()
                            oldCategoryList?.forEach {
                                if (it.payTypeDesc == "付费" && it.isBought) {
                                    // With payMode 1 the pro product id is used, otherwise the
                                    // plain one. Rows with a null or empty id are skipped.
                                    val goodsId = if (AppPreferences.payMode == 1) {
                                        it.androidProProductId
                                    } else {
                                        it.androidProductId
                                    }
                                    if (!goodsId.isNullOrEmpty())
                                        beanList.add(GoodsBoughtBean(goodsId,
                                            1, goodsLinkInfo = it.id))
                                }
                            }

                            if (beanList.isNotEmpty()) {
                                val syncDao = DBUserManager.getInstance().goodsBoughtDao()
                                syncDao.insertAll(beanList)
                            }
                            AppPreferences.setBoughtSynced(true)
                        }

                        val syncDao = DBUserManager.getInstance().goodsBoughtDao()
                        // This is read after the one-time copy, so on the first run it already
                        // holds the rows just inserted.
                        val syncList = syncDao.queryAll()
                        // 保存结束

                        it.forEach {
                            // Dates are converted only for these two types, and only when a start
                            // date exists. Otherwise the stamps stay as they came.
                            if (it.type == "WEEKLYTOPICS" || it.type == "COLLECTION") {
                                val startDate = it.startDate
                                if (startDate != null && startDate.isNotEmpty()) {
                                    format.parse(startDate)?.let { date ->
                                        it.startDateTimeStamp = date.time
                                    }
                                    val endDate = it.endDate
                                    if (endDate != null && endDate.isNotEmpty()) {
                                        format.parse(endDate)?.let { date ->
                                            it.endDateTimeStamp = date.time
                                        }
                                    } else {
                                        // 没有结束日期时默认持续一周
                                        it.endDateTimeStamp = it.startDateTimeStamp + 3600 * 1000 * 24 * 7
                                    }
                                }
                            }
                        }
                        it.forEach {
                            val delete = it.deleted
                            // A deleted value of 1 sends the row to deletion. Any other value, or
                            // null, keeps it for insertion.
                            if (delete != null && delete.toInt() == 1) {
                                deleteCategoryList.add(it)
                            } else {
                                var isSet = false

                                // Purchase state comes first from the stored category row. The
                                // bought-goods table is checked only when that row gave no match,
                                // and it is matched through goodsLinkInfo against the category id.
                                if (it.payTypeDesc == "付费") {
                                    // 在之前的topic里查找
                                    oldCategoryList?.forEach { oldData ->
                                        if (oldData.isBought && oldData.id == it.id) {
                                            it.isBought = true
                                            isSet = true
                                            // This return only skips to the next old row and does
                                            // not end the loop.
                                            return@forEach
                                        }
                                    }

                                    if (!isSet) {
                                        // 在syncDao中查找
                                        syncList?.forEach { syncItem ->
                                            if (syncItem.goodsLinkInfo == it.id) {
                                                // 已购买，直接返回
                                                it.isBought = true
                                                return@forEach
                                            }
                                        }
                                    }
                                }

                                categoryDBMList.add(it)
                            }
                        }

                        val daoDelete = V25DBDataManager.getInstance().v25DaoCategory()
                        // The rows are inserted first and the deleted ones are removed second. The
                        // two lists never share an entry, because each row went into only one of
                        // them.
                        daoDelete.insertCategoryList(categoryDBMList)
                        daoDelete.deleteCategoryList(deleteCategoryList)
                        AppLog.d(
                            "V25ServerManager",
                            "category success code = ${body.code}  msg = ${body.msg}"
                        )
                    }
                }
                // The response is returned even when its body was null. In that case nothing was
                // written.
                request
            } else {
                throw RuntimeException("category netWork error")
            }
        }.apply {
            // Failures are logged here, but the failed Result still goes back to the caller
            // unchanged.
            exceptionOrNull()?.also {
                AppLog.d("V25ServerManager", "request fail == ${it.message}")
            }
            if (isSuccess) AppLog.d("V25ServerManager", "categoryListByNet net success")
        }
    }
}
