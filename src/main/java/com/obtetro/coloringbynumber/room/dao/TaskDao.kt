package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao
import androidx.room.RoomDatabase

/** The tasks' progress (no screen reads it yet). */
@Dao
interface TaskDao

class TaskDaoImpl(@Suppress("unused") private val db: RoomDatabase) : TaskDao {
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
