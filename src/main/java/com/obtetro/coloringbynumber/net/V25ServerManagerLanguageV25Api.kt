/*
 * Fetches the language list from the server on the IO dispatcher and syncs it into the local Room
 * database. languageMutex lets only one fetch and write run at a time. A failed HTTP response, or
 * a body code other than 6000, becomes a failed Result; a null body returns the response without
 * touching storage. On success the server timestamp goes to preferences, and the entries are split
 * into rows to save and rows to delete.
 */
package com.obtetro.coloringbynumber.net

import com.obtetro.coloringbynumber.bean.BaseNewResponse
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageList
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retrofit2.Response

internal suspend fun V25ServerManager.languageV25Api(): Result<Response<BaseNewResponse<V25BeanLanguageList>>> = withContext(Dispatchers.IO) {
    // Concurrent callers wait here until the current fetch and its database writes finish, so the
    // saves and deletes of two syncs never interleave.
    languageMutex.withLock {
        runCatching {
            AppLog.d("V25ServerManager", "V25 language start")
            val t1 = System.currentTimeMillis()
            val response = ApiNew.api.language()
            AppLog.d("V25ServerManager", "V25 language result = ${response.isSuccessful}" + "      Thread ${Thread.currentThread()}")
            if (!response.isSuccessful) {
                throw RuntimeException("V25 language network error")
            }

            val body = response.body() ?: return@runCatching response
            // Any code other than 6000 fails the call with the server's msg as the exception
            // message, before any timestamp or database write.
            if (body.code != 6000) throw RuntimeException(body.msg)

            AppLog.d("V25ServerManager", "V25 language timeStamp = ${body.records.timestamp}")
            // Saved only when the server sends one; a null timestamp keeps the previously stored
            // value.
            body.records.timestamp?.let {
                AppPreferences.saveV25LanguageTimeStamp(it.toLong())
            }

            val v25BeanLanguageList = body.records.data
            // t2 marks the end of the network phase: netTime is t2 - t1, while saveTime is also
            // measured from t1 and so includes the network time.
            val t2 = System.currentTimeMillis()


            if (v25BeanLanguageList.language != null) {
                val deleteList = ArrayList<V25BeanLanguageDBM>()
                val saveList = ArrayList<V25BeanLanguageDBM>()
                // entries flagged as deleted are removed, all others are stored
                v25BeanLanguageList.language.forEach {
                    // Only a deleted value of exactly 1 removes the entry; 0, null or any other
                    // value stores it.
                    if (it.deleted?.toInt() == 1) {
                        deleteList.add(it)
                    } else {
                        saveList.add(it)
                    }
                }
                // Saves run before deletes, each as one batch call on the language DAO.
                V25DBDataManager.getInstance().v25DaoLanguage().saveLanguages(saveList)
                V25DBDataManager.getInstance().v25DaoLanguage().deleteLanguages(deleteList)
            }

            AppLog.d(
                "V25ServerManager",
                "V25 Language success netTime = ${t2 - t1}  saveTime = ${System.currentTimeMillis() - t1}"
            )
            AppLog.d(
                "V25ServerManager",
                "V25 Language success code = ${body.code} msg = ${body.msg}"
            )

            // The raw Retrofit response is what the caller receives inside a successful Result.
            response
        }.onSuccess {
            AppLog.d("V25ServerManager", "languageV25Api net success")
        }.onFailure {
            AppLog.d("V25ServerManager", "V25 request fail == ${it.message}")
        }
    }
}
