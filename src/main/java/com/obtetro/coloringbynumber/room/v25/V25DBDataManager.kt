package com.obtetro.coloringbynumber.room.v25

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BannerInfoBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.v25.dao.BusinessPackageDao
import com.obtetro.coloringbynumber.room.v25.dao.V25BannerDao
import com.obtetro.coloringbynumber.room.v25.dao.V25CategoryDao
import com.obtetro.coloringbynumber.room.v25.dao.V25LanguageDao
import com.obtetro.coloringbynumber.room.v25.dao.V25ResourceDao
import com.obtetro.coloringbynumber.spf.AppPreferences

/**
 * The v2.5 content the app shows (pictures, music, categories, translations, banners), filled by
 * the content sync. Its tables are the entity classes as V25Tables maps them.
 */
@Database(
    entities = [V25BeanResourceContentsDBM::class, V25BeanCategoryDBM::class, V25BeanLanguageDBM::class,
        V25BeanBusinessPackageDBM::class, BannerInfoBean::class],
    exportSchema = false, version = 1
)
abstract class V25DBDataManager : RoomDatabase() {

    companion object {
        private val mDatabase by lazy {
            Room.databaseBuilder(
                App.getInstance(),
                V25DBDataManager::class.java,
                if (AppPreferences.isTestEnvironment()) "paint.ly_room_v25_db_test" else "paint.ly_room_v25_db"
            ).build()
        }

        /** The one instance; queries must run off the main thread (the suspend ones switch). */
        @JvmStatic
        fun getInstance(): V25DBDataManager = mDatabase
    }

    abstract fun v25DaoResource(): V25ResourceDao

    abstract fun v25DaoCategory(): V25CategoryDao

    abstract fun v25DaoLanguage(): V25LanguageDao

    abstract fun v25DaoBusiness(): BusinessPackageDao

    abstract fun v25DaoBanner(): V25BannerDao
}
