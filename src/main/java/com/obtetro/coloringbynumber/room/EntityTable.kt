package com.obtetro.coloringbynumber.room

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.Callable

/**
 * One entity class and its table, for the hand-written DAOs (no annotation processing runs here).
 * Each field of the class is the column of its name; a field of another class is embedded, its
 * fields being the columns "<field>_<name>"; `@Transient` fields are not stored. Rows are read
 * into instances made with the class's no-argument constructor (all the beans have defaults).
 */
class EntityTable<T : Any>(private val type: Class<T>, val name: String, private val keys: List<String>) {

    private class Column(val name: String, val field: Field, val embedded: Field?)

    private val columns: List<Column> = fields(type).flatMap { f ->
        if (isScalar(f.type)) listOf(Column(f.name, f, null))
        else fields(f.type).map { e -> Column(f.name + "_" + e.name, e, f) }
    }

    /** Rows of a query whose result has this table's columns. */
    fun query(db: RoomDatabase, sql: String, vararg args: Any?): MutableList<T> =
        db.query(sql, args).use { c ->
            val list = mutableListOf<T>()
            while (c.moveToNext()) list.add(read(c))
            list
        }

    fun first(db: RoomDatabase, sql: String, vararg args: Any?): T? = query(db, sql, *args).firstOrNull()

    /** The query's rows, again each time this table changes, while observed. */
    fun live(db: RoomDatabase, sql: String, vararg args: Any?): LiveData<List<T>?> =
        db.invalidationTracker.createLiveData(arrayOf(name), false, Callable<List<T>?> { query(db, sql, *args) })

    /** Inserts, replacing a row with the same key. */
    fun insert(db: RoomDatabase, entities: List<T>) = write(db) { w ->
        entities.forEach { w.insert(name, SQLiteDatabase.CONFLICT_REPLACE, values(it)) }
    }

    /** Writes each entity over its row (matched by key); no row is added. */
    fun update(db: RoomDatabase, entities: List<T>) = write(db) { w ->
        entities.forEach { w.update(name, SQLiteDatabase.CONFLICT_REPLACE, values(it), keyWhere(), keyArgs(it)) }
    }

    fun delete(db: RoomDatabase, entities: List<T>) = write(db) { w ->
        entities.forEach { w.delete(name, keyWhere(), keyArgs(it)) }
    }

    fun createSql(): String = columns.joinToString(", ", "CREATE TABLE IF NOT EXISTS `$name` (", "") {
        "`${it.name}` ${sqlType(it.field.type)}" + if (notNull(it)) " NOT NULL" else ""
    } + keys.joinToString(", ", ", PRIMARY KEY(", "))") { "`$it`" }

    fun tableInfo(): TableInfo = TableInfo(
        name,
        columns.associate {
            it.name to TableInfo.Column(it.name, sqlType(it.field.type), notNull(it), keys.indexOf(it.name) + 1, null, TableInfo.CREATED_FROM_ENTITY)
        },
        emptySet(), emptySet()
    )

    private fun notNull(c: Column) = c.field.type.isPrimitive || c.name in keys

    private fun write(db: RoomDatabase, block: (SupportSQLiteDatabase) -> Unit) {
        db.runInTransaction(Runnable { block(db.openHelper.writableDatabase) })
    }

    private fun keyWhere() = keys.joinToString(" AND ") { "`$it` = ?" }

    private fun keyArgs(entity: T): Array<Any?> = keys.map { k -> columns.first { it.name == k }.let { get(entity, it) } }.toTypedArray()

    private fun get(entity: T, c: Column): Any? {
        val owner = if (c.embedded != null) c.embedded.get(entity) ?: return null else entity
        return c.field.get(owner)
    }

    private fun values(entity: T) = ContentValues().apply {
        for (c in columns) {
            when (val v = get(entity, c)) {
                null -> putNull(c.name)
                is String -> put(c.name, v)
                is Boolean -> put(c.name, if (v) 1 else 0)
                is Int -> put(c.name, v)
                is Long -> put(c.name, v)
                is Float -> put(c.name, v)
                is Double -> put(c.name, v)
                else -> error("${c.name}: ${v.javaClass}")
            }
        }
    }

    private fun read(cursor: Cursor): T {
        val entity = type.getDeclaredConstructor().newInstance()
        for (c in columns) {
            val i = cursor.getColumnIndex(c.name)
            if (i < 0 || cursor.isNull(i)) continue
            val owner = if (c.embedded == null) entity else c.embedded.get(entity)
                ?: c.embedded.type.getDeclaredConstructor().newInstance().also { c.embedded.set(entity, it) }
            c.field.set(owner, when (c.field.type) {
                String::class.java -> cursor.getString(i)
                Int::class.java, Int::class.javaObjectType -> cursor.getInt(i)
                Long::class.java, Long::class.javaObjectType -> cursor.getLong(i)
                Float::class.java, Float::class.javaObjectType -> cursor.getFloat(i)
                Double::class.java, Double::class.javaObjectType -> cursor.getDouble(i)
                Boolean::class.java, Boolean::class.javaObjectType -> cursor.getInt(i) != 0
                else -> error("${c.name}: ${c.field.type}")
            })
        }
        return entity
    }

    companion object {
        /** "?, ?, ?" for an IN list of [count] values. */
        fun marks(count: Int): String = List(count) { "?" }.joinToString(", ")

        private fun fields(type: Class<*>): List<Field> = type.declaredFields.filter {
            !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic
        }.onEach { it.isAccessible = true }

        private fun isScalar(type: Class<*>) = type.isPrimitive || type == String::class.java ||
            Number::class.java.isAssignableFrom(type) || type == Boolean::class.javaObjectType

        private fun sqlType(type: Class<*>) = when (type) {
            String::class.java -> "TEXT"
            Float::class.java, Float::class.javaObjectType, Double::class.java, Double::class.javaObjectType -> "REAL"
            else -> "INTEGER"
        }
    }
}
