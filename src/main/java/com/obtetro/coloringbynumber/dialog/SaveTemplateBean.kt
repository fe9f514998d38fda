/*
 * Suspends while the template record is saved through the template DAO from
 * DBUserManager.getInstance().
 */
package com.obtetro.coloringbynumber.dialog

import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.room.DBUserManager

suspend fun saveTemplateBean(templateBean: BeanTemplateInfoDBM) {
    DBUserManager.getInstance().daoTemplate().save(templateBean)
}
