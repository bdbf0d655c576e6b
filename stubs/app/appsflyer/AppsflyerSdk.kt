/*
 * Stand-in for the AppsFlyer attribution SDK (not available here): initialize only logs;
 * no attribution or deep-link data is fetched.
 */
package app.appsflyer

import android.content.Context
import app.util.Logger

object AppsflyerSdk {
    fun initialize(context: Context) {
        Logger.d("AppsflyerSdk", "initialize (stand-in, no attribution)")
    }
}
