package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.RoomDatabase

/** v2.0 translations; the v2.5 ones (V25LanguageDao) are the ones read. */
@Dao
interface LanguageDao

class LanguageDaoImpl(@Suppress("unused") private val db: RoomDatabase) : LanguageDao {
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
