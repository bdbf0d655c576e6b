/*
 * The language and region the app reports to its servers, from the device locale.
 */
package app.util

import android.content.Context
import com.blankj.utilcode.util.DeviceUtils
import java.util.Locale

object LanguageSettings {
    /** The locale tag, e.g. "en-US". */
    fun getLang(): String = Locale.getDefault().toLanguageTag()

    /** The language code, e.g. "en". */
    fun getNotice(): String = Locale.getDefault().language

    /** The language code the share service files a user's works under. */
    fun getFenreLioLang(): String = Locale.getDefault().language

    fun getCountry(context: Context): String {
        val locales = context.resources.configuration.locales
        return if (locales.isEmpty) Locale.getDefault().country else locales[0].country
    }

    /** A stable id of this installation. */
    fun getUUID(): String = DeviceUtils.getUniqueDeviceId()
}
