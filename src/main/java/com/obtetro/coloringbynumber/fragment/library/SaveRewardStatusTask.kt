/*
 * Stamps a template record with the current time, then emits it on the app's template update flow.
 */
package com.obtetro.coloringbynumber.fragment.library

import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM

internal class SaveRewardStatusTask(private val templateInfoDBM: BeanTemplateInfoDBM) {

    suspend fun run() {
        App.getInstance().templateUpdateFlow().emit(templateInfoDBM
            .apply {
                changeUpdateTag = System.currentTimeMillis()
            })
    }

}
