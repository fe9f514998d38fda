package com.obtetro.coloringbynumber.room.v25.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.relation.V25CategoryRelationSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** v2.5 categories; "with resources" are those whose subType is the category's id. */
@Dao
interface V25CategoryDao {
    /** The categories of either type, by sequence. */
    suspend fun queryCategories(type: String, otherType: String): List<V25BeanCategoryDBM>?

    /** The categories of neither type, by sequence. */
    suspend fun queryCategoriesExcept(type: String, otherType: String): List<V25BeanCategoryDBM>

    fun queryCategory(id: String): V25BeanCategoryDBM?

    /** Category [categoryId], when of either type, with its resources. */
    fun queryRelation(type: String, otherType: String, categoryId: String): V25CategoryRelationSubType?

    /** The categories of either type, each with its resources. */
    fun queryRelationList(type: String, otherType: String): MutableList<V25CategoryRelationSubType>?

    fun insertCategoryList(list: List<V25BeanCategoryDBM>)

    fun deleteCategoryList(list: List<V25BeanCategoryDBM>)
}

class V25CategoryDaoImpl(private val db: RoomDatabase) : V25CategoryDao {

    private val table = V25Tables.categories

    private fun withResources(category: V25BeanCategoryDBM) = V25CategoryRelationSubType(
        category, V25Tables.resources.query(db, "SELECT * FROM V25BeanResourceContentsDBM WHERE subType = ?", category.id)
    )

    private fun ofTypes(type: String, otherType: String) =
        table.query(db, "SELECT * FROM V25BeanCategoryDBM WHERE type IN (?, ?) ORDER BY sequence", type, otherType)

    override suspend fun queryCategories(type: String, otherType: String) = withContext(Dispatchers.IO) { ofTypes(type, otherType) }

    override suspend fun queryCategoriesExcept(type: String, otherType: String) = withContext(Dispatchers.IO) {
        table.query(db, "SELECT * FROM V25BeanCategoryDBM WHERE IFNULL(type, '') NOT IN (?, ?) ORDER BY sequence", type, otherType)
    }

    override fun queryCategory(id: String): V25BeanCategoryDBM? = table.first(db, "SELECT * FROM V25BeanCategoryDBM WHERE id = ?", id)

    override fun queryRelation(type: String, otherType: String, categoryId: String): V25CategoryRelationSubType? =
        table.first(db, "SELECT * FROM V25BeanCategoryDBM WHERE id = ? AND type IN (?, ?)", categoryId, type, otherType)?.let { withResources(it) }

    override fun queryRelationList(type: String, otherType: String): MutableList<V25CategoryRelationSubType>? =
        ofTypes(type, otherType).map { withResources(it) }.toMutableList()

    override fun insertCategoryList(list: List<V25BeanCategoryDBM>) = table.insert(db, list)

    override fun deleteCategoryList(list: List<V25BeanCategoryDBM>) = table.delete(db, list)

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
