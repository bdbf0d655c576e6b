/*
 * The language and region the app reports to its servers: the language picked in the language
 * setting, else the device locale.
 */
package app.util

import android.content.Context
import com.blankj.utilcode.util.DeviceUtils
import storage.KeyValueStore
import java.util.Locale

object LanguageSettings {
    private const val KEY_LANGUAGE = "app_language"

    /** The languages the language setting offers. */
    val LANGUAGES = listOf("en", "es", "pt", "de", "fr", "ja", "ko")

    private fun locale(): Locale =
        KeyValueStore.decodeString(KEY_LANGUAGE, null)?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()

    fun setLang(tag: String) = KeyValueStore.encodeString(KEY_LANGUAGE, tag)

    /** The locale tag, e.g. "en-US". */
    fun getLang(): String = locale().toLanguageTag()

    /** The language code, e.g. "en". */
    fun getNotice(): String = locale().language

    /** The language code the share service files a user's works under. */
    fun getFenreLioLang(): String = locale().language

    fun getCountry(context: Context): String {
        val locales = context.resources.configuration.locales
        return if (locales.isEmpty) Locale.getDefault().country else locales[0].country
    }

    /** A stable id of this installation. */
    fun getUUID(): String = DeviceUtils.getUniqueDeviceId()
}
