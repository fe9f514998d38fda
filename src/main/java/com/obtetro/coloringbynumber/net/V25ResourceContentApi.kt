/*
 * Fetches the resource content list from the server and mirrors it into the local databases. The
 * work runs on the IO dispatcher while holding cloudMutex. It checks the HTTP status and the
 * response code, then saves the response timestamp. It then splits the records into upserts and
 * deletions, and also removes user template rows whose ids were deleted. Failures are caught and
 * logged rather than thrown.
 */
package com.obtetro.coloringbynumber.net

import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentList
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun V25ServerManager.v25ResourceContentApi() = withContext(Dispatchers.IO) {
    // Holding cloudMutex keeps this sync from overlapping any other work that locks the same
    // mutex, so their database writes can't interleave.
    cloudMutex.withLock {
        // Exceptions thrown in this block, including the HTTP and code errors below, end up in the
        // Result and are only logged.
        kotlin.runCatching {
            AppLog.d("V25ServerManager", "v25ResourceContentApi start")
            val response = ApiNew.api.getResourceContent()
            if (!response.isSuccessful) {
                throw RuntimeException("v25ResourceContentApi netWork error")
            }
            // A missing body ends the block with a null success, so no timestamp or database work
            // happens.
            val res = response.body() ?: return@runCatching null
            res.code.run {
                // 返回错误
                if (this != 6000) {
                    // Only code 6000 continues; any other code fails with the server's msg.
                    throw RuntimeException(res.msg)
                }
                val records = res.records
                // The timestamp is saved before the records are applied, so it stays saved even if
                // a later step throws.
                records.timestamp?.let {
                    AppPreferences.setResourceContentTimestamp(it.toLong())
                }
                val dataBean = records.data as V25BeanResourceContentList
                dataBean.businessResource.let { data ->
                    AppLog.d("V25ServerManager", "v25ResourceContentApi data.size = ${data.size}")
                    val insertList:MutableList<V25BeanResourceContentsDBM> = mutableListOf()
                    val deleteList:MutableList<V25BeanResourceContentsDBM> = mutableListOf()
                    val idList:MutableList<String> = mutableListOf()

                    // Only deleted == 1 marks a removal; null or any other value sends the record
                    // to insertList.
                    data.forEach {
                        // 删除
                        if (it.deleted != null && it.deleted == 1) {
                            deleteList.add(it)
                            idList.add(it.id)
                        } else {
                            insertList.add(it)
                        }
                    }

                    V25DBDataManager.getInstance().v25DaoResource().insert(insertList)
                    V25DBDataManager.getInstance().v25DaoResource().delete(deleteList)

                    // 根据模版图纸中的id删除用户原数据
                    if (deleteList.size > 0) {
                        // The server's deleted ids also remove the user's rows with the same ids.
                        DBUserManager.getInstance().daoTemplate().deleteByIds(idList)

                        AppLog.d("V25ServerManager", "v25ResourceContentApi delete idList == ${idList.joinToString()}")
                    }
                }
            }
        }.onFailure {
            AppLog.d("V25ServerManager", "request fail == ${it.message}")
        }.onSuccess {
            AppLog.d("V25ServerManager", "v25ResourceContentApi net success")
        }
    }
}
