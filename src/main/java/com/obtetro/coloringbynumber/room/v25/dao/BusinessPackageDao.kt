package com.obtetro.coloringbynumber.room.v25.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.bean.v25.relation.V25BusinessPackageRelation

/** v2.5 business packages; "with resources" are those whose businessPackageId is the package's id. */
@Dao
interface BusinessPackageDao {
    fun insert(list: List<V25BeanBusinessPackageDBM>)

    fun delete(list: List<V25BeanBusinessPackageDBM>)

    /** The packages of [type] (e.g. "music"), each with its resources. */
    fun getRelationsByType(type: String): List<V25BusinessPackageRelation>
}

class BusinessPackageDaoImpl(private val db: RoomDatabase) : BusinessPackageDao {

    override fun insert(list: List<V25BeanBusinessPackageDBM>) = V25Tables.businessPackages.insert(db, list)

    override fun delete(list: List<V25BeanBusinessPackageDBM>) = V25Tables.businessPackages.delete(db, list)

    override fun getRelationsByType(type: String): List<V25BusinessPackageRelation> =
        V25Tables.businessPackages.query(db, "SELECT * FROM V25BeanBusinessPackageDBM WHERE type = ? ORDER BY sequence", type).map {
            V25BusinessPackageRelation(it, V25Tables.resources.query(db, "SELECT * FROM V25BeanResourceContentsDBM WHERE businessPackageId = ?", it.id))
        }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
