package com.obtetro.coloringbynumber.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.room.EntityTable
import com.obtetro.coloringbynumber.spf.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The user's works, one per picture (packageResourceId is the picture's id). */
@Dao
interface TemplateDao {
    /** The works of [userId] on the pictures [ids]. */
    fun findTemplates(userId: String, ids: List<String>): List<BeanTemplateInfoDBM>

    /** [findTemplates] off the caller's thread, for the paging and coroutine callers. */
    suspend fun queryTemplatesByIds(userId: String, ids: List<String>): List<BeanTemplateInfoDBM>

    fun queryTemplate(userId: String, resourceId: String): BeanTemplateInfoDBM?

    /** The works of [userId] whose isPainted is [isPaint], newest first, while observed. */
    fun queryTemplateInfoLive(isPaint: Int, userId: String): LiveData<List<BeanTemplateInfoDBM>?>

    /** Stores the work, over an earlier one of the same user and picture. */
    suspend fun save(bean: BeanTemplateInfoDBM)

    /** Removes the current user's works on the pictures [ids]. */
    fun deleteByIds(ids: List<String>)
}

class TemplateInfoDaoImpl(private val db: RoomDatabase) : TemplateDao {

    private val table = DataTables.templates

    override fun findTemplates(userId: String, ids: List<String>): List<BeanTemplateInfoDBM> =
        table.query(db, "SELECT * FROM BeanTemplateInfoDBM WHERE userId = ? AND packageResourceId IN (${EntityTable.marks(ids.size)})", userId, *ids.toTypedArray())

    override suspend fun queryTemplatesByIds(userId: String, ids: List<String>) =
        withContext(Dispatchers.IO) { findTemplates(userId, ids) }

    override fun queryTemplate(userId: String, resourceId: String): BeanTemplateInfoDBM? =
        table.first(db, "SELECT * FROM BeanTemplateInfoDBM WHERE userId = ? AND packageResourceId = ?", userId, resourceId)

    override fun queryTemplateInfoLive(isPaint: Int, userId: String): LiveData<List<BeanTemplateInfoDBM>?> =
        table.live(db, "SELECT * FROM BeanTemplateInfoDBM WHERE isPainted = ? AND userId = ? ORDER BY updateTime DESC", isPaint, userId)

    override suspend fun save(bean: BeanTemplateInfoDBM) = withContext(Dispatchers.IO) { table.insert(db, listOf(bean)) }

    override fun deleteByIds(ids: List<String>) {
        db.runInTransaction(Runnable {
            db.openHelper.writableDatabase.delete(
                table.name, "userId = ? AND packageResourceId IN (${EntityTable.marks(ids.size)})",
                arrayOf<Any?>(AppPreferences.userId(), *ids.toTypedArray())
            )
        })
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
