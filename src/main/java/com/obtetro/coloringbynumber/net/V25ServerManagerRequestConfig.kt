/*
 * Fetches remote config and stores in preferences whether to show the painting button and the
 * comment dialog; failures are only logged as errors.
 */
package com.obtetro.coloringbynumber.net

import com.base.module.tools.model_base.tools.AppLogger
import com.obtetro.coloringbynumber.spf.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun V25ServerManager.requestConfig() = withContext(Dispatchers.IO) {
    runCatching {
        val response = ApiNew.api.requestConfig()
        if(response.isSuccessful){
            response.body()?.let {
                AppPreferences.apply {
                    saveNeedShowPainting(it.showPaintingButton)
                    it.comment?.let {
                        // For version "1.1.0" the dialog shows unless isOpen is exactly false, so
                        // null means show; any other version always shows it. A null comment
                        // leaves the stored flag unchanged.
                        if(it.version == "1.1.0"){
                            saveIsNeedShowCommentDialog(!(it.isOpen == false))
                        }else{
                            saveIsNeedShowCommentDialog(true)
                        }
                    }
                }
            }
        }
    }.onFailure {
        AppLogger.e("V25ServerManager", "requestConfig error = ${it.message}")
    }
}
