package com.obtetro.coloringbynumber.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.GoodsBoughtBean
import com.obtetro.coloringbynumber.bean.HobbyCollectedBean
import com.obtetro.coloringbynumber.bean.MediaCacheBean
import com.obtetro.coloringbynumber.bean.TaskBean
import com.obtetro.coloringbynumber.room.dao.GoodsBoughtDao
import com.obtetro.coloringbynumber.room.dao.HobbyCollectedDao
import com.obtetro.coloringbynumber.room.dao.MediaCacheDao
import com.obtetro.coloringbynumber.room.dao.TaskDao
import com.obtetro.coloringbynumber.room.dao.TemplateDao

/**
 * The user's own data: works, purchases, tasks, hobby collections and music files. Its schema is
 * the one DBUserManager_Impl states.
 */
@Database(
    entities = [BeanTemplateInfoDBM::class, GoodsBoughtBean::class, TaskBean::class, HobbyCollectedBean::class, MediaCacheBean::class],
    exportSchema = false, version = 1
)
abstract class DBUserManager : RoomDatabase() {

    companion object {
        private val mDatabase by lazy {
            Room.databaseBuilder(App.getInstance(), DBUserManager::class.java, "paint.ly_room_user_db").build()
        }

        /** The one instance; queries must run off the main thread. */
        @JvmStatic
        fun getInstance(): DBUserManager = mDatabase
    }

    abstract fun daoTemplate(): TemplateDao

    abstract fun goodsBoughtDao(): GoodsBoughtDao

    abstract fun taskDao(): TaskDao

    abstract fun hobbyCollectedDao(): HobbyCollectedDao

    abstract fun daoMediaCache(): MediaCacheDao
}
