/*
 * The app's persistent key-value store: typed values kept in one SharedPreferences file, so they
 * outlive the process. The companion is the app-wide store that initialize() binds to the
 * application; a store built with a Context (as Koin builds it) reads and writes the same file.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

open class KeyValueStore protected constructor() {

    constructor(context: Context) : this() {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    protected lateinit var prefs: SharedPreferences

    fun encodeString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun decodeString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)

    fun encodeInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun decodeInt(key: String, defaultValue: Int = 0): Int = prefs.getInt(key, defaultValue)

    fun encodeLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun decodeLong(key: String, defaultValue: Long = 0L): Long = prefs.getLong(key, defaultValue)

    fun encodeBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun decodeBoolean(key: String, defaultValue: Boolean = false): Boolean = prefs.getBoolean(key, defaultValue)

    fun encodeStringSet(key: String, value: Set<String>?) = prefs.edit().putStringSet(key, value).apply()

    fun decodeStringSet(key: String, defaultValue: Set<String>? = null): Set<String>? =
        prefs.getStringSet(key, defaultValue)

    fun remove(key: String) = prefs.edit().remove(key).apply()

    companion object : KeyValueStore() {
        private const val FILE_NAME = "key_value_store"

        val instance: KeyValueStore get() = this

        fun initialize(context: Context) {
            prefs = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        }
    }
}
