package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.room.EntityTable

/** v2.0 business packages. */
@Dao
interface PackageDao {
    fun getListByIds(ids: List<String>): List<BeanBusinessPackageDBM>?
}

class PackageDaoImpl(private val db: RoomDatabase) : PackageDao {

    override fun getListByIds(ids: List<String>): List<BeanBusinessPackageDBM>? =
        DataTables.packages.query(db, "SELECT * FROM BeanBusinessPackageDBM WHERE id IN (${EntityTable.marks(ids.size)})", *ids.toTypedArray())

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
