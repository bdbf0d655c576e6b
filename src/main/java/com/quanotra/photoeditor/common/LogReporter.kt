package com.quanotra.photoeditor.common

import android.content.Context

/**
 * Set up with a Context, then sends log text and reports the last log.
 */
interface LogReporter {

    fun reportLastLog()

    fun init(context: Context?)

    fun sendLog(log: String)

}
