package com.obtetro.coloringbynumber.net

import com.base.module.tools.model_base.tools.AppLogger
import com.base.module.tools.model_base.tools.FileUtils
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object V25ServerManager {

    /**
     * 拉取云控配置，并保存查询包名、评分以及广告开关
     */
    suspend fun cloudControlByNet() = withContext(Dispatchers.IO) {
        // The lock covers the request and all preference writes, so calls never overlap; any
        // failure is logged and returns null instead of throwing.
        resourceMutex.withLock {

            kotlin.runCatching {
                val response = ApiNew.getApiService().getCloudControl()
                if (response.isSuccessful) {
                    val data = response.body()
                    // A successful response with no body changes no settings and still logs
                    // success.
                    data?.run {

                        applyQueryPackagesStatic(queryAllPackages)

                        applyScoreBeansStatic(scores)

                        // 双开屏广告开关
                        AppPreferences.setDoubleSplash(this.adv?.doubleSplash == true)
                        applyAdvEnablesStatic(this.adv?.enable)
                    }
                } else {
                    // Thrown so a non-2xx status takes the same logged null path as an exception.
                    throw Throwable("net fail")
                }
            }.onSuccess {
                AppLogger.log("V25ServerManager", "cloudControlByNet onSuccess")
            }.onFailure {
                AppLogger.log("V25ServerManager", "cloudControlByNet onFailure  == ${it.message}")
            }.getOrNull()
        }
    }

    /**
     * 下载zip文件并保存到mPath，成功时返回mPath
     */
    suspend fun downloadZipFile(url: String, mPath: String) = withContext(Dispatchers.IO) {
        // Downloads run one at a time.
        businessMutex.withLock {
            kotlin.runCatching {
                val response = ApiNew.getApiService().download(url)
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    // Returns mPath only when a body exists and the write reports true; otherwise
                    // null.
                    if (responseBody?.let {
                            FileUtils.writeToFile(it.byteStream(), mPath)
                        } == true) {
                        mPath
                    } else {
                        null
                    }
                } else {
                    throw Throwable("net fail")
                }
            }.onSuccess {
                AppLog.log("V25ServerManager", "downloadZip onSuccess")
            }.onFailure {
                AppLog.log("V25ServerManager", "downloadZip onFailure  == ${it.message}")
            }.getOrNull()
        }
    }
}
