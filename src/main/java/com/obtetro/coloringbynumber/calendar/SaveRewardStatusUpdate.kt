/*
 * Sets changeUpdateTag to the current millisecond time on the passed record itself, then emits
 * that object on the app's update flow.
 */
package com.obtetro.coloringbynumber.calendar

import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM

internal suspend fun saveRewardStatusUpdate(templateInfoDBM: BeanTemplateInfoDBM) {
    App.getInstance().templateUpdateFlow().emit(templateInfoDBM.apply { changeUpdateTag = System.currentTimeMillis() })
}
