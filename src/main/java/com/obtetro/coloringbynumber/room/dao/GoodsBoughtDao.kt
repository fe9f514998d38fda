package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.GoodsBoughtBean
import com.obtetro.coloringbynumber.room.EntityTable
import com.obtetro.coloringbynumber.spf.AppPreferences

/** What the current user bought (rows of other user ids are not read). */
@Dao
interface GoodsBoughtDao {
    fun insertAll(beans: List<GoodsBoughtBean>)

    fun queryAll(): List<GoodsBoughtBean>?

    fun findGoodsBought(goodsId: String, goodsLinkInfo: String): GoodsBoughtBean?

    /** Stores the row, over an earlier one with the same key. */
    fun save(bean: GoodsBoughtBean)

    fun queryByGoodsIds(vararg goodsIds: String): List<GoodsBoughtBean>?

    fun delete(beans: List<GoodsBoughtBean>)
}

class GoodsBoughtDaoImpl(private val db: RoomDatabase) : GoodsBoughtDao {

    private val table = DataTables.goods

    override fun insertAll(beans: List<GoodsBoughtBean>) = table.insert(db, beans)

    override fun queryAll(): List<GoodsBoughtBean>? =
        table.query(db, "SELECT * FROM GoodsBoughtBean WHERE userId = ?", AppPreferences.userId())

    override fun findGoodsBought(goodsId: String, goodsLinkInfo: String): GoodsBoughtBean? =
        table.first(db, "SELECT * FROM GoodsBoughtBean WHERE goodsId = ? AND goodsLinkInfo = ? AND userId = ?", goodsId, goodsLinkInfo, AppPreferences.userId())

    override fun save(bean: GoodsBoughtBean) = table.insert(db, listOf(bean))

    override fun queryByGoodsIds(vararg goodsIds: String): List<GoodsBoughtBean>? =
        table.query(db, "SELECT * FROM GoodsBoughtBean WHERE userId = ? AND goodsId IN (${EntityTable.marks(goodsIds.size)})", AppPreferences.userId(), *goodsIds)

    override fun delete(beans: List<GoodsBoughtBean>) = table.delete(db, beans)

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
