package com.obtetro.coloringbynumber.net

import com.base.module.tools.model_base.tools.AppLogger
import com.obtetro.coloringbynumber.bean.AdvEnable
import com.obtetro.coloringbynumber.bean.QueryAllPackage
import com.obtetro.coloringbynumber.bean.ScoreBean
import com.obtetro.coloringbynumber.spf.AppPreferences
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
     * In this object it only gates the new-user template step.
     */
    var enabled: Boolean = false

    private val categoryMutex = Mutex()

    private val configMutex = Mutex()

    private val languageMutex = Mutex()

    private val cloudMutex = Mutex()

    private val bannerMutex = Mutex()

    private val businessMutex = Mutex()

    private val resourceMutex = Mutex()

    private fun enableDefaultFlag() {
        AppPreferences.setOrganicPackageOpen(true)
    }

    /**
     * 查询各个包是否拉取广告
     */
    private fun applyQueryPackages(infoList: List<QueryAllPackage>) {
        var isFind = false
        // Entries from other channels are ignored. If several xiaomi entries share an attNetwork,
        // the last one wins.
        for (queryPackage in infoList) {
            if (queryPackage.channel == "xiaomi") {
                isFind = true
                if (queryPackage.attNetwork == "organic") {
                    // Only version 110 takes the server's isOpen. Any other version forces the
                    // flag open.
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
        // With no xiaomi entry only the organic flag is reset to open; the other-package flag
        // keeps its stored value.
        if (!isFind) {
            enableDefaultFlag()
        }
    }

    /**
     * 按当前设备匹配评分配置，找不到时使用 other 配置
     */
    private fun applyScoreBeans(scoreBeanList: List<ScoreBean>) {
        var scoreBean: ScoreBean? = null
        var otherScoreBean: ScoreBean? = null
        for (scoreBean1 in scoreBeanList) {
            // An exact device match takes priority over "other" wherever either appears. The last
            // match of each kind wins.
            if (scoreBean1.device == DeviceUtils.getDeviceName()) {
                scoreBean = scoreBean1
            } else if (scoreBean1.device == "other") {
                otherScoreBean = scoreBean1
            }
        }
        AppLogger.log(tag, "scoreBean = $scoreBean")
        AppLogger.log(tag, "otherScoreBean = $otherScoreBean")
        // Same version rule as the package flags: 110 uses isOpen, anything else opens scoring,
        // and no match also opens it.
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
    private fun applyAdvEnable(advEnableList: List<AdvEnable>?) {
        if (advEnableList != null) {
            var enableBean: AdvEnable? = null
            // Walks the list from the end, so the last xiaomi entry with version 110 wins when
            // there are several.
            val li = advEnableList.listIterator(advEnableList.size)
            while (li.hasPrevious()) {
                enableBean = li.previous()
                if (enableBean.channel == "xiaomi" && enableBean.version == 110) {
                    break
                }
                // Reset each pass so that, when no entry matches, the loop ends with null and the
                // default applies.
                enableBean = null
            }

            if (enableBean != null) {
                AppPreferences.setAdvEnable(enableBean.isOpen)
            } else {
                AppPreferences.setAdvEnable(true)
            }
        } else {
            // A null list turns ads on, the same as a list with no match.
            AppPreferences.setAdvEnable(true)
        }
    }

    /**
     * 新用户模板请求
     */
    private suspend fun newUserTemplate() {
        withContext(Dispatchers.IO) {
        }
    }

    /**
     * 请求远程配置接口
     */
    private suspend fun requestConfig() {
        withContext(Dispatchers.IO) {
            configMutex.withLock {
            }
        }
    }

    /**
     * v2.5 业务包列表
     */
    private suspend fun v25BusinessPackageListByNet() {
        withContext(Dispatchers.IO) {
            businessMutex.withLock {
            }
        }
    }

    /**
     * v2.5 banner 接口
     */
    private suspend fun v25BannerInfoApi() {
        withContext(Dispatchers.IO) {
            bannerMutex.withLock {
            }
        }
    }

    /**
     * v2.5 云控接口
     */
    private suspend fun cloudControlByNet() = withContext(Dispatchers.IO) {
        cloudMutex.withLock {
        }
    }

    /**
     * v2.5 语言相关
     */
    private suspend fun languageV25Api() {
        withContext(Dispatchers.IO) {
            languageMutex.withLock {
            }
        }
    }

    /**
     * v2.5 资源内容
     */
    private suspend fun v25ResourceContentApi() {
        withContext(Dispatchers.IO) {
            resourceMutex.withLock {
            }
        }
    }

    /**
     * v2.5 新用户模板
     */
    private suspend fun maybeLoadNewUserTemplate() {
        // The skip flag and enabled must both allow it before the template request is made.
        if (AppPreferences.isNewUserTemplateSkipped()) {
            return
        }

        if (!enabled) {
            return
        }

        newUserTemplate()
    }

    /**
     * 资源下载
     */
    suspend fun downloadZipFile(path: String, md5: String): String? = withContext(Dispatchers.IO) {
        downloadZipFileTask(path, md5)
    }

    /**
     * 分类列表
     */
    private suspend fun categoryListByNet() {
        withContext(Dispatchers.IO) {
            categoryMutex.withLock {
            }
        }
    }

    /**
     * 启动业务流程
     */
    fun startLoadV25Api() {
        // Steps run one after another, each waiting for the previous one. Every call starts a new
        // run that the caller cannot cancel.
        CoroutineScope(Dispatchers.IO).launch {
            requestConfig()
            cloudControlByNet()
            languageV25Api()
            categoryListByNet()
            v25BannerInfoApi()
            v25BusinessPackageListByNet()
            v25ResourceContentApi()
            maybeLoadNewUserTemplate()
        }
    }

}
