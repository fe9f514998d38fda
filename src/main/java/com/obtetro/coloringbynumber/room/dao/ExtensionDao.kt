package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.BeanExtensionCategoryDBM

/** v2.0 category-to-package links. */
@Dao
interface ExtensionDao {
    fun getListByCategoryId(categoryId: String): List<BeanExtensionCategoryDBM>?
}

class ExtensionDaoImpl(private val db: RoomDatabase) : ExtensionDao {

    override fun getListByCategoryId(categoryId: String): List<BeanExtensionCategoryDBM>? =
        DataTables.extensions.query(db, "SELECT * FROM BeanExtensionCategoryDBM WHERE categoryId = ? ORDER BY sequence", categoryId)

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
