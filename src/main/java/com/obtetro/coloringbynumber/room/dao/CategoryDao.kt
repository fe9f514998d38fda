package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.BeanCategoryDBM

/** v2.0 categories. */
@Dao
interface CategoryDao {
    fun getCategoryByName(name: String): BeanCategoryDBM?

    fun getAll(): List<BeanCategoryDBM>?

    fun update(bean: BeanCategoryDBM)
}

class CategoryDaoImpl(private val db: RoomDatabase) : CategoryDao {

    override fun getCategoryByName(name: String): BeanCategoryDBM? =
        DataTables.categories.first(db, "SELECT * FROM BeanCategoryDBM WHERE defaultText = ?", name)

    override fun getAll(): List<BeanCategoryDBM>? = DataTables.categories.query(db, "SELECT * FROM BeanCategoryDBM")

    override fun update(bean: BeanCategoryDBM) = DataTables.categories.update(db, listOf(bean))

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
