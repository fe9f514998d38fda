package com.obtetro.coloringbynumber.room.v25.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.EntityTable.Companion.marks
import com.obtetro.coloringbynumber.room.v25.dao.V25Tables.LIBRARY_ORDER
import com.obtetro.coloringbynumber.room.v25.dao.V25Tables.LIVE_ON_DAY
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * v2.5 pictures and music. The library pages (suspend, off the caller's thread) read the pictures
 * online and active on a day, [limit] rows from [offset].
 */
@Dao
interface V25ResourceDao {
    fun insert(list: List<V25BeanResourceContentsDBM>)

    fun delete(list: List<V25BeanResourceContentsDBM>)

    suspend fun update(list: List<V25BeanResourceContentsDBM>)

    /** The resources whose content code is in [codes]. */
    suspend fun queryContents(codes: List<String>): MutableList<V25BeanResourceContentsDBM>

    fun queryResourceContents(ids: List<String>): List<V25BeanResourceContentsDBM>?

    fun queryResource(id: String): V25BeanResourceContentsDBM?

    /** A category's resources, library order. */
    fun queryResources(categoryId: String): MutableList<V25BeanResourceContentsDBM>

    fun queryResourceByName(name: String): V25BeanResourceContentsDBM?

    /** All pictures whose isGuess is [isGuess], less [excludeIds]. */
    suspend fun queryAll(isGuess: Int, nowDate: String, excludeIds: List<String>, limit: Int, offset: Int): List<V25BeanResourceContentsDBM>?

    /** The "guess" (mystery) pictures. */
    suspend fun queryBusinessPackages(nowDate: String, limit: Int, offset: Int): List<V25BeanResourceContentsDBM>

    /** The pictures of the wallpaper categories (a category name holding "wallpaper", any case). */
    suspend fun queryWallpapers(nowDate: String, limit: Int, offset: Int): List<V25BeanResourceContentsDBM>?

    /** The pictures of the collections [collectIds]. */
    suspend fun queryByCollectIds(collectIds: List<String>, nowDate: String, limit: Int, offset: Int): List<V25BeanResourceContentsDBM>?

    suspend fun queryByCategoryId(categoryId: String, nowDate: String, limit: Int, offset: Int): List<V25BeanResourceContentsDBM>?

    /** The pictures of the categories of either type, online on [nowDate], library order. */
    suspend fun queryByCategoryTypes(type: String, otherType: String, nowDate: String): List<V25BeanResourceContentsDBM>
}

class V25ResourceDaoImpl(private val db: RoomDatabase) : V25ResourceDao {

    private val table = V25Tables.resources

    private suspend fun page(where: String, args: List<Any?>, limit: Int, offset: Int) = withContext(Dispatchers.IO) {
        table.query(db, "SELECT * FROM V25BeanResourceContentsDBM WHERE $where $LIBRARY_ORDER LIMIT ? OFFSET ?", *args.toTypedArray(), limit, offset)
    }

    override fun insert(list: List<V25BeanResourceContentsDBM>) = table.insert(db, list)

    override fun delete(list: List<V25BeanResourceContentsDBM>) = table.delete(db, list)

    override suspend fun update(list: List<V25BeanResourceContentsDBM>) = withContext(Dispatchers.IO) { table.update(db, list) }

    override suspend fun queryContents(codes: List<String>) = withContext(Dispatchers.IO) {
        table.query(db, "SELECT * FROM V25BeanResourceContentsDBM WHERE contentSnapshot_code IN (${marks(codes.size)})", *codes.toTypedArray())
    }

    override fun queryResourceContents(ids: List<String>): List<V25BeanResourceContentsDBM>? =
        table.query(db, "SELECT * FROM V25BeanResourceContentsDBM WHERE id IN (${marks(ids.size)})", *ids.toTypedArray())

    override fun queryResource(id: String): V25BeanResourceContentsDBM? =
        table.first(db, "SELECT * FROM V25BeanResourceContentsDBM WHERE id = ?", id)

    override fun queryResources(categoryId: String): MutableList<V25BeanResourceContentsDBM> =
        table.query(db, "SELECT * FROM V25BeanResourceContentsDBM WHERE subType = ? $LIBRARY_ORDER", categoryId)

    override fun queryResourceByName(name: String): V25BeanResourceContentsDBM? =
        table.first(db, "SELECT * FROM V25BeanResourceContentsDBM WHERE defaultText = ?", name)

    override suspend fun queryAll(isGuess: Int, nowDate: String, excludeIds: List<String>, limit: Int, offset: Int) =
        page("IFNULL(isGuess, 0) = ? AND $LIVE_ON_DAY AND id NOT IN (${marks(excludeIds.size)})", listOf(isGuess, nowDate) + excludeIds, limit, offset)

    override suspend fun queryBusinessPackages(nowDate: String, limit: Int, offset: Int) =
        page("isGuess = 1 AND $LIVE_ON_DAY", listOf(nowDate), limit, offset)

    override suspend fun queryWallpapers(nowDate: String, limit: Int, offset: Int) =
        page("categoryNames LIKE ? AND $LIVE_ON_DAY", listOf("%wallpaper%", nowDate), limit, offset)

    override suspend fun queryByCollectIds(collectIds: List<String>, nowDate: String, limit: Int, offset: Int) =
        page("subType IN (${marks(collectIds.size)}) AND $LIVE_ON_DAY", collectIds + nowDate, limit, offset)

    override suspend fun queryByCategoryId(categoryId: String, nowDate: String, limit: Int, offset: Int) =
        page("subType = ? AND $LIVE_ON_DAY", listOf(categoryId, nowDate), limit, offset)

    override suspend fun queryByCategoryTypes(type: String, otherType: String, nowDate: String) = withContext(Dispatchers.IO) {
        table.query(
            db, "SELECT * FROM V25BeanResourceContentsDBM WHERE subType IN (SELECT id FROM V25BeanCategoryDBM WHERE type IN (?, ?)) AND $LIVE_ON_DAY $LIBRARY_ORDER",
            type, otherType, nowDate
        )
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
