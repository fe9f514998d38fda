/*
 * Runs the V25 startup sequence. Cloud control loads first, then five loads run in parallel in the
 * caller's scope. Request config, enabling and the new-user template follow only if every parallel
 * load reports success; any failure returns early with nothing enabled.
 */
package com.obtetro.coloringbynumber.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadV25Api() {
    // 先加载云控
    V25ServerManager.loadCloudControlStatic()

    // v25接口可并行加载
    val languageJob = async { V25ServerManager.loadLanguageStatic().isSuccess }
    val packageApiJob = async {V25ServerManager.loadBusinessPackageListStatic().isSuccess}
    val resourceApiJob = async {V25ServerManager.loadResourceContentStatic().isSuccess}
    val categoryApiJob = async {V25ServerManager.loadCategoryListStatic().isSuccess}
    val bannerApiJob = async {V25ServerManager.loadBannerInfoStatic().isSuccess}
    // Enabling below happens only after all five finish and succeed.
    if (!languageJob.await()){
        // Returning early does not cancel the jobs not yet awaited; they keep running in the
        // caller's scope.
        return
    }
    if (!packageApiJob.await()){
        return
    }
    if (!resourceApiJob.await()){
        return
    }
    if (!categoryApiJob.await()){
        return
    }
    if (!bannerApiJob.await()){
        return
    }

    // 点亮service的服务开关.后续就可以通过static调用v25server了.
    V25ServerManager.loadRequestConfigStatic()
    // The request config call runs while the switch is still off.
    V25ServerManager.setEnabled(true)
    // 然后加载template
    // 必须在前面的接口成功拿到数据后才可以调用
    V25ServerManager.loadNewUserTemplateStatic()
}
