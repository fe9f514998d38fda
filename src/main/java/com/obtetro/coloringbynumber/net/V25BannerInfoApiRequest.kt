/*
 * Fetches the banner list from the server, turns each banner's start and end dates into
 * milliseconds, and stores the banners in the local banner table. It runs on the IO dispatcher
 * while holding a shared mutex, and returns the outcome as a Result, logging failures rather than
 * throwing them.
 */
package com.obtetro.coloringbynumber.net

import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import com.obtetro.coloringbynumber.tools.DateParseUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun v25BannerInfoApi(): Result<Unit?> = withContext(Dispatchers.IO) {
    // Holding bannerMutex serializes this with any other code locking it, so timestamp and insert
    // writes cannot interleave.
    V25ServerManager.bannerMutex.withLock {
        val bannerInfoApiResult =
            runCatching<Unit?> {
                AppLog.d("V25ServerManager", "v25BannerInfoApi start")
                ApiNew.api.getBannerInfoList()
                    .let {
                        if (it.isSuccessful) {
                            // A missing body counts as success without a value.
                            val body = it.body() ?: return@runCatching null
                            // Any response code other than 6000 becomes a failure carrying the
                            // server's msg.
                            if (body.code != 6000) throw RuntimeException(body.msg)
                            // An empty banner list leaves the stored timestamp and table
                            // untouched, yet the call still succeeds.
                            if (body.records.data.extensionBanner.isEmpty()) return@let
                            body.records.timestamp?.let { timestamp ->
                                AppPreferences.setBannerTimestamp(timestamp.toLong())
                            }
                            val extensionBanner = body.records.data.extensionBanner
                            extensionBanner.forEach { banner ->
                                banner.startTime = DateParseUtils.parseToMillis(banner.startDate)
                                banner.endTime = DateParseUtils.parseToMillis(banner.endDate)
                            }
                            V25DBDataManager.getInstance().v25DaoBanner().insertAll(extensionBanner)
                        } else {
                            throw RuntimeException("business netWork error")
                        }
                    }
                // Unit marks a processed response, unlike the null returned for a missing body.
                Unit
            }.onFailure {
                AppLog.d("V25ServerManager", "request fail == ${it.message}")
            }
        if (bannerInfoApiResult.isSuccess) AppLog.d("V25ServerManager", "v25BannerInfoApi net success")
        bannerInfoApiResult
    }
}
