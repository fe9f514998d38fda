/*
 * Syncs v2.5 data from the server: cloud-control flags saved to AppPreferences, business packages
 * written through a Room DAO, and zip files saved to disk. Each network function switches to the
 * IO dispatcher and locks one of the shared Mutexes, so concurrent calls of the same step run one
 * after another. runCatching catches failures, which are only logged. startLoadV25Api runs the
 * steps in a fixed order and sets enabled just before the new-user template step, because that
 * step returns early while enabled is false.
 */
package com.obtetro.coloringbynumber.net

import com.base.module.tools.model_base.tools.AppLogger
import com.base.module.tools.model_base.tools.FileUtils
import com.obtetro.coloringbynumber.bean.AdvEnable
import com.obtetro.coloringbynumber.bean.QueryAllPackage
import com.obtetro.coloringbynumber.bean.ScoreBean
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import com.obtetro.coloringbynumber.tools.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 用于v2.5的模板获取接口等工作
 */
object V25ServerManager {

    private const val tag = "V25ServerManager"

    /**
     * Gate for maybeLoadNewUserTemplate. startLoadV25Api sets it to true once the earlier steps
     * have returned, and setEnabled lets other callers change it.
     */
    private var enabled: Boolean = false

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    internal val languageMutex = Mutex()

    internal val cloudMutex = Mutex()

    internal val bannerMutex = Mutex()

    internal val businessMutex = Mutex()

    internal val resourceMutex = Mutex()

    // The steps of loadV25Api (LoadV25Api.kt), each a whole sync of one list.

    suspend fun loadCloudControlStatic() = cloudControlByNet()

    suspend fun loadLanguageStatic() = languageV25Api()

    suspend fun loadBusinessPackageListStatic() = v25BusinessPackageListByNet()

    suspend fun loadResourceContentStatic() = v25ResourceContentApi()

    suspend fun loadCategoryListStatic() = categoryListByNetBody()

    suspend fun loadBannerInfoStatic() = v25BannerInfoApi()

    suspend fun loadRequestConfigStatic() = requestConfig()

    suspend fun loadNewUserTemplateStatic() = maybeLoadNewUserTemplate()

    /**
     * Only the organic flag is forced on here. The other-package flag keeps whatever value it had
     * before.
     */
    private fun enableDefaultFlag() {
        AppPreferences.setOrganicPackageOpen(true)
    }

    /**
     * 查询各个包是否拉取广告
     */
    private fun applyQueryPackagesStatic(infoList: List<QueryAllPackage>) {
        // Only "xiaomi" entries count, and later entries overwrite earlier ones. A flag takes
        // isOpen only when version is 110 and is otherwise forced on. Example:
        // [xiaomi/organic/110/isOpen=false, xiaomi/other/100] sets organic to false and other to
        // true.
        var isFind = false
        for (queryPackage in infoList) {
            if (queryPackage.channel == "xiaomi") {
                isFind = true
                if (queryPackage.attNetwork == "organic") {
                    if (queryPackage.version == 110) {
                        AppPreferences.setOrganicPackageOpen(queryPackage.isOpen)
                    } else {
                        AppPreferences.setOrganicPackageOpen(true)
                    }
                }

                if (queryPackage.attNetwork == "other") {
                    if (queryPackage.version == 110) {
                        AppPreferences.setOtherPackageOpen(queryPackage.isOpen)
                    } else {
                        AppPreferences.setOtherPackageOpen(true)
                    }
                }
            }
        }
        if (!isFind) {
            enableDefaultFlag()
        }
    }

    /**
     * 按当前设备匹配评分配置，找不到时使用 other 配置
     */
    private fun applyScoreBeansStatic(scoreBeanList: List<ScoreBean>) {
        // The last entry whose device equals this device's name wins. The "other" entry is used
        // only when no device entry matches. Example: a matching entry with version 100 and
        // isOpen=false still sets score open to true, because only version 110 honours isOpen.
        var scoreBean: ScoreBean? = null
        var otherScoreBean: ScoreBean? = null
        for (scoreBean1 in scoreBeanList) {
            if (scoreBean1.device == DeviceUtils.getDeviceName()) {
                scoreBean = scoreBean1
            } else if (scoreBean1.device == "other") {
                otherScoreBean = scoreBean1
            }
        }
        AppLogger.log(tag, "scoreBean = $scoreBean")
        AppLogger.log(tag, "otherScoreBean = $otherScoreBean")
        if (scoreBean != null) {
            AppPreferences.setScoreOpen(if (scoreBean.version == 110) scoreBean.isOpen else true)
        } else if (otherScoreBean != null) {
            AppPreferences.setScoreOpen(if (otherScoreBean.version == 110) otherScoreBean.isOpen else true)
        } else {
            AppPreferences.setScoreOpen(true)
        }
    }

    /**
     * 处理广告开关配置
     */
    private fun applyAdvEnablesStatic(advEnableList: List<AdvEnable>?) {
        if (advEnableList != null) {
            var enableBean: AdvEnable? = null
            // Walks backwards from the end, so the last xiaomi/110 entry wins. enableBean is reset
            // after every non-match, so if the list is empty or has no match it ends as null and
            // ads default to on.
            val li = advEnableList.listIterator(advEnableList.size)
            while (li.hasPrevious()) {
                enableBean = li.previous()
                if (enableBean.channel == "xiaomi" && enableBean.version == 110) {
                    break
                }
                enableBean = null
            }

            if (enableBean != null) {
                AppPreferences.isAdsEnabled = enableBean.isOpen
            } else {
                AppPreferences.isAdsEnabled = true
            }
        } else {
            AppPreferences.isAdsEnabled = true
        }
    }

    /**
     * 拉取云控配置，并保存查询包名、评分以及广告开关
     */
    suspend fun cloudControlByNet() = withContext(Dispatchers.IO) {
        resourceMutex.withLock {

            // On success the result is Unit, and on any failure it is null. A successful response
            // with a null body still reaches onSuccess without applying anything.
            kotlin.runCatching {
                val response = ApiNew.api.getCloudControl()
                if (response.isSuccessful) {
                    val data = response.body()
                    data?.run {

                        applyQueryPackagesStatic(queryAllPackages)

                        applyScoreBeansStatic(scores)

                        // 双开屏广告开关
                        AppPreferences.setDoubleSplash(this.adv?.doubleSplash == true)
                        // A missing adv block passes null, which turns ads on.
                        applyAdvEnablesStatic(this.adv?.enable)
                    }
                } else {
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
     * v2.5 业务包列表: stores the packages, removes those marked deleted.
     */
    private suspend fun v25BusinessPackageListByNet() = withContext(Dispatchers.IO) {
        businessMutex.withLock {
            // Unlike the other calls, this one returns the Result itself, not getOrNull.
            runCatching {
                val response = ApiNew.api.getBusinessPackageList()
                if (!response.isSuccessful) throw RuntimeException("business netWork error")
                // A null body ends the block with a null value, and this counts as success rather
                // than failure.
                val body = response.body() ?: return@runCatching null
                // Only code 6000 is accepted. Any other code fails with the server's msg as the
                // error text.
                if (body.code != 6000) throw RuntimeException(body.msg)
                // The sync time is stored before the DAO writes, so it is kept even if those
                // writes throw.
                body.records.timestamp?.let { AppPreferences.businessPackageSyncTime = it.toLong() }
                body.records.data.businessPackage?.let { list ->
                    val dao = V25DBDataManager.getInstance().v25DaoBusiness()
                    // Entries with deleted == 1 are removed, and every other value is inserted.
                    dao.insert(list.filter { it.deleted != 1 })
                    dao.delete(list.filter { it.deleted == 1 })
                }
            }.onFailure {
                AppLog.d(tag, "business request fail == ${it.message}")
            }
        }
    }

    /**
     * v2.5 新用户模板
     */
    private suspend fun maybeLoadNewUserTemplate() {
        // The skip flag is checked first, so a skipped template never runs even after enabled is
        // set.
        if (AppPreferences.isNewUserTemplateSkipped()) {
            return
        }

        if (!enabled) {
            return
        }

        newUserTemplate()
    }

    /**
     * 下载zip文件并保存到mPath，成功时返回mPath
     */
    suspend fun downloadZipFile(url: String, mPath: String) = withContext(Dispatchers.IO) {
        // Uses businessMutex, the same lock as the business package sync, so a download and that
        // sync wait for each other.
        businessMutex.withLock {
            kotlin.runCatching {
                val response = ApiNew.api.download(url)
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    // The path is returned only when writeToFile returns exactly true. A null body
                    // or a failed write gives null, which is still logged as success.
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
                AppLog.d("V25ServerManager", "downloadZip onSuccess")
            }.onFailure {
                AppLog.d("V25ServerManager", "downloadZip onFailure  == ${it.message}")
            }.getOrNull()
        }
    }

    /**
     * 启动业务流程
     */
    fun startLoadV25Api() {
        // A new scope is created and the Job is not kept, so callers cannot cancel or await this
        // sequence.
        CoroutineScope(Dispatchers.IO).launch {
            requestConfig()
            cloudControlByNet()
            languageV25Api()
            categoryListByNetBody()
            v25BannerInfoApi()
            v25BusinessPackageListByNet()
            v25ResourceContentApi()
            // Set before the template step, so that step can pass its enabled check.
            enabled = true
            maybeLoadNewUserTemplate()
        }
    }

}
