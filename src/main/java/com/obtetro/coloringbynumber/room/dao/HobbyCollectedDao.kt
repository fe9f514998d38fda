package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.HobbyCollectedBean
import com.obtetro.coloringbynumber.spf.AppPreferences

/** The current user's hobby-collection progress. */
@Dao
interface HobbyCollectedDao {
    fun findByName(categoryName: String): HobbyCollectedBean?

    /** Stores the progress, over an earlier row of the same collection (a new one is added). */
    fun update(bean: HobbyCollectedBean)
}

class HobbyCollectedDaoImpl(private val db: RoomDatabase) : HobbyCollectedDao {

    override fun findByName(categoryName: String): HobbyCollectedBean? =
        DataTables.hobbies.first(db, "SELECT * FROM HobbyCollectedBean WHERE categoryName = ? AND userId = ?", categoryName, AppPreferences.userId())

    override fun update(bean: HobbyCollectedBean) = DataTables.hobbies.insert(db, listOf(bean))

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
