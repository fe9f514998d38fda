/*
 * Fetches the new-user template and, on HTTP success, caches it as JSON in preferences. It also
 * stores a millisecond timestamp and a formatted date, marks the template as supported, and asks
 * the main view model to refresh. Failures are only logged.
 */
package com.obtetro.coloringbynumber.net

import com.google.gson.Gson
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.spf.AppPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import com.obtetro.coloringbynumber.tools.DateFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun V25ServerManager.newUserTemplate() = withContext(Dispatchers.IO) {
    runCatching {
        val response = ApiNew.api.newUserTemplate()
        if (response.isSuccessful) {
            AppPreferences.apply {
                saveV25NewUserTemplate(Gson().toJson(response.body()))
                saveV25NewUserTemplateTimeStamp(System.currentTimeMillis())
                saveV25NewUserTemplateTimeStampHuman(DateFormatter.formatDate(System.currentTimeMillis()))
                saveV25NewUserTemplateSupport(true)
                // The safe call skips the refresh when no view model exists; the cached template
                // stays written.
                App.getInstance().v25MainViewModel()?.refreshNewUserTemplate()
            }
        }
    }.onSuccess {
        AppLog.d("V25ServerManager", "newUserTemplate net success")
    }.onFailure {
        AppLog.d("V25ServerManager", "newUserTemplate request fail == ${it.message}")
    }
}
