package com.obtetro.coloringbynumber.room.v25.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.BannerInfoBean

/** The library banners. */
@Dao
interface V25BannerDao {
    fun insertAll(list: List<BannerInfoBean>)

    /** The banners online at [now] (ms; no end time = open-ended), by sequence. */
    fun queryLiveBanners(now: Long): List<BannerInfoBean>
}

class V25BannerDaoImpl(private val db: RoomDatabase) : V25BannerDao {

    override fun insertAll(list: List<BannerInfoBean>) = V25Tables.banners.insert(db, list)

    override fun queryLiveBanners(now: Long): List<BannerInfoBean> = V25Tables.banners.query(
        db, "SELECT * FROM BannerInfoBean WHERE onlineStatus = 1 AND deleted = 0 AND startTime <= ? AND (endTime = 0 OR endTime >= ?) ORDER BY sequence", now, now
    )

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
