/*
 * Property delegate over the default SharedPreferences: the type of default chooses the getter,
 * while the runtime type of each assigned value chooses the setter. A key stored with one type and
 * read as another makes SharedPreferences throw ClassCastException.
 */
package com.melnodex.melnodex.utils

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.melnodex.melnodex.MelnoDexApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the app's default SharedPreferences under [key], reading [default] while
 * nothing is stored. Works for String, Int, Long, Boolean and Float; needs the application context,
 * so only after MelnoDexApplication.onCreate.
 */
class PreferenceUtil<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(MelnoDexApplication.context)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(preferences) {
        // For example, default 0 reads through getInt(key, 0); a null default matches no branch
        // and throws.
        when (default) {
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            else -> throw IllegalArgumentException("PreferenceUtil cannot store this type")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        with(preferences.edit()) {
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                else -> throw IllegalArgumentException("PreferenceUtil cannot store this type")
            }.apply()
        }
    }
}
