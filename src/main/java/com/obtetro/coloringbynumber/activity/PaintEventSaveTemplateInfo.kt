/*
 * Saves the template record through the user DAO and logs its resource code. It then stamps
 * changeUpdateTag with the current time and emits that same object on the app-wide template flow.
 */
package com.obtetro.coloringbynumber.activity

import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.tools.AppLog

/**
 * 填涂界面使用,保存模板信息
 */
class PaintEventSaveTemplateInfo(private val beanTemplateInfoDBM: BeanTemplateInfoDBM) {
    suspend operator fun invoke() {
        DBUserManager.getInstance().daoTemplate().save(beanTemplateInfoDBM)
        AppLog.d("BlockFlow", "svg flow send info = ${beanTemplateInfoDBM.resourceCode}")
        App.getInstance().templateFlow().emit(beanTemplateInfoDBM.apply {
            changeUpdateTag = System.currentTimeMillis()
        })
    }
}
