/*
 * Debug logging to logcat, on only when BuildConfig.LOG_ENABLE is set.
 */
package app.util

import android.util.Log
import app.constants.BuildConfig

object Logger {
    private const val TAG = "LiCoWa"

    fun d(msg: String) = d(TAG, msg)

    fun d(tag: String, msg: String) {
        if (BuildConfig.LOG_ENABLE) Log.d(tag, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun log(msg: String) = d(TAG, msg)
}
