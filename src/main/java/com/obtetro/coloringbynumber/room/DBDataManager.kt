/*
 * Declares the app's single Room database over six entity tables and serves one lazily built
 * instance, from which callers get a DAO for each table group. The instance is built on the first
 * getInstance() call with the App instance as context, so App must already exist by then.
 */
package com.obtetro.coloringbynumber.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BannerInfoBean
import com.obtetro.coloringbynumber.bean.BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.bean.BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.BeanExtensionCategoryDBM
import com.obtetro.coloringbynumber.bean.BeanLanguageDBM
import com.obtetro.coloringbynumber.bean.BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.dao.BannerInfoDao
import com.obtetro.coloringbynumber.room.dao.CategoryDao
import com.obtetro.coloringbynumber.room.dao.ExtensionDao
import com.obtetro.coloringbynumber.room.dao.LanguageDao
import com.obtetro.coloringbynumber.room.dao.PackageDao
import com.obtetro.coloringbynumber.room.dao.ResourceDao
import com.obtetro.coloringbynumber.spf.AppPreferences

/**
 * Because the version is fixed at 1 and no schema is exported, changing an entity needs a version
 * bump and a migration, or Room rejects an existing database file.
 */
@Database(
    entities = [
        BeanBusinessPackageDBM::class,
        BeanResourceContentsDBM::class,
        BeanCategoryDBM::class,
        BeanExtensionCategoryDBM::class,
        BeanLanguageDBM::class,
        BannerInfoBean::class
    ], exportSchema = false, version = 1
)
abstract class DBDataManager : RoomDatabase() {

    companion object {
        // Test builds use a separate database file
        private val mDatabase by lazy {
            // The file name is chosen only once, on first access; switching the test flag later
            // keeps the already open file until the process restarts.
            Room.databaseBuilder(
                App.getInstance(),
                DBDataManager::class.java,
                if (AppPreferences.isTestEnvironment()) "paint.ly_room_data_db_test" else "paint.ly_room_data_db"
            ).build()
        }

        fun getInstance(): DBDataManager {
            return mDatabase
        }
    }

    abstract fun daoPackage(): PackageDao

    abstract fun daoResource(): ResourceDao

    abstract fun daoCategory(): CategoryDao

    abstract fun daoExtension(): ExtensionDao

    abstract fun daoLanguage(): LanguageDao

    abstract fun bannerInfoDao(): BannerInfoDao
}
