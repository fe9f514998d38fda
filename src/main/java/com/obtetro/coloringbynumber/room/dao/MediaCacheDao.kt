package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.MediaCacheBean
import com.obtetro.coloringbynumber.room.EntityTable
import com.obtetro.coloringbynumber.spf.AppPreferences

/** The current user's music files. */
@Dao
interface MediaCacheDao {
    fun getMediaCache(resourceId: String): MediaCacheBean?

    fun queryByResourceIds(resIds: List<String>): List<MediaCacheBean>
}

class MediaCacheDaoImpl(private val db: RoomDatabase) : MediaCacheDao {

    override fun getMediaCache(resourceId: String): MediaCacheBean? =
        DataTables.mediaCaches.first(db, "SELECT * FROM MediaCacheBean WHERE resourceId = ? AND userId = ?", resourceId, AppPreferences.userId())

    override fun queryByResourceIds(resIds: List<String>): List<MediaCacheBean> =
        DataTables.mediaCaches.query(db, "SELECT * FROM MediaCacheBean WHERE userId = ? AND resourceId IN (${EntityTable.marks(resIds.size)})", AppPreferences.userId(), *resIds.toTypedArray())

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
