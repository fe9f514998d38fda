/*
 * Serves as the base for preference-backed settings objects. A subclass names its
 * SharedPreferences file and declares properties with the typed delegates, each of which reads and
 * writes one key in that file. The file is opened lazily from the App context on first access.
 * Reads return the given default when the key is absent. Writes go through apply(), which updates
 * memory at once and saves to disk asynchronously.
 */
package com.obtetro.coloringbynumber.spf

import android.content.Context
import android.content.SharedPreferences
import com.obtetro.coloringbynumber.App
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class SPFDelegate {

    /**
     * This is read only once, on the first preference access; subclasses returning the same name
     * share one file and its keys.
     */
    abstract fun getPreferencesName(): String

    private val preferences: SharedPreferences by lazy {
        App.getInstance().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE)
    }

    fun getSharedPreferences2(): SharedPreferences {
        return preferences
    }

    // Each delegate stores its value under the delegated property's name
    fun stringPref(defaultValue: String? = null): ReadWriteProperty<Any, String?> =
        object : ReadWriteProperty<Any, String?> {
            override fun getValue(thisRef: Any, property: KProperty<*>): String? =
                getSharedPreferences2().getString(property.name, defaultValue)

            // Writing null removes the key, so the next read falls back to defaultValue.
            override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
                getSharedPreferences2().edit().putString(property.name, value).apply()
            }
        }

    /**
     * Keys are property names, so renaming a property loses its stored value, and same-named
     * properties in one file share a key; a key stored earlier with another type makes the getter
     * throw ClassCastException.
     */
    fun booleanPref(defaultValue: Boolean = false): ReadWriteProperty<Any, Boolean> =
        object : ReadWriteProperty<Any, Boolean> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
                getSharedPreferences2().getBoolean(property.name, defaultValue)

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
                getSharedPreferences2().edit().putBoolean(property.name, value).apply()
            }
        }

    fun intPref(defaultValue: Int = 0): ReadWriteProperty<Any, Int> =
        object : ReadWriteProperty<Any, Int> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Int =
                getSharedPreferences2().getInt(property.name, defaultValue)

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
                getSharedPreferences2().edit().putInt(property.name, value).apply()
            }
        }

    fun floatPref(defaultValue: Float = 0f): ReadWriteProperty<Any, Float> =
        object : ReadWriteProperty<Any, Float> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Float =
                getSharedPreferences2().getFloat(property.name, defaultValue)

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) {
                getSharedPreferences2().edit().putFloat(property.name, value).apply()
            }
        }

    /**
     * With nothing stored, a property declared with longPref(5L) reads 5; after 10 is assigned it
     * reads 10, even before the disk write finishes.
     */
    fun longPref(defaultValue: Long = 0L): ReadWriteProperty<Any, Long> =
        object : ReadWriteProperty<Any, Long> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Long =
                getSharedPreferences2().getLong(property.name, defaultValue)

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
                getSharedPreferences2().edit().putLong(property.name, value).apply()
            }
        }

}
