/*
 * Stand-in for the analytics SDK wrapper (not available here). Events go to the app log with
 * their parameters; nothing is sent anywhere. Callers reach it both directly and through instance.
 */
package analytics

import android.content.Context
import app.util.Logger

object Analytics {
    val instance: Analytics get() = this

    fun initialize(context: Context) {
        Logger.d(TAG, "initialize")
    }

    fun logEvent(name: String, params: Map<String, Any?> = emptyMap()) {
        Logger.d(TAG, "$name $params")
    }

    private const val TAG = "Analytics"
}
