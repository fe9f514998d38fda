package com.obtetro.coloringbynumber.room.v25.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.BannerInfoBean

/** The library banners. */
@Dao
interface V25BannerDao {
    fun insertAll(list: List<BannerInfoBean>)
}

class V25BannerDaoImpl(private val db: RoomDatabase) : V25BannerDao {

    override fun insertAll(list: List<BannerInfoBean>) = V25Tables.banners.insert(db, list)

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
