package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.RoomDatabase

/** v2.0 banners; the v2.5 ones (V25BannerDao) are the ones written. */
@Dao
interface BannerInfoDao

class BannerInfoDaoImpl(@Suppress("unused") private val db: RoomDatabase) : BannerInfoDao {
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
