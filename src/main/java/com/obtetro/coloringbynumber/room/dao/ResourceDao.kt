package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.bean.BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.EntityTable

/** v2.0 pictures, and the package a work was made in. */
@Dao
interface ResourceDao {
    fun queryContents(ids: List<String>): List<BeanResourceContentsDBM>

    fun queryBusinessPackage(packageId: String): BeanBusinessPackageDBM?
}

class ResourceDaoImpl(private val db: RoomDatabase) : ResourceDao {

    override fun queryContents(ids: List<String>): List<BeanResourceContentsDBM> =
        DataTables.resources.query(db, "SELECT * FROM BeanResourceContentsDBM WHERE id IN (${EntityTable.marks(ids.size)})", *ids.toTypedArray())

    override fun queryBusinessPackage(packageId: String): BeanBusinessPackageDBM? =
        DataTables.packages.first(db, "SELECT * FROM BeanBusinessPackageDBM WHERE id = ?", packageId)

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
