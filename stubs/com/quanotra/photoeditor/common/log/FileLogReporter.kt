/*
 * Stand-in for the crash/log reporter SDK (not available here), found through ServiceLoader
 * (META-INF/services): sendLog appends to files/log/app.log, reportLastLog writes that file to the
 * app log instead of uploading it.
 */
package com.quanotra.photoeditor.common.log

import android.content.Context
import app.util.Logger
import com.quanotra.photoeditor.common.LogReporter
import java.io.File

class FileLogReporter : LogReporter {
    private var file: File? = null

    override fun init(context: Context?) {
        file = context?.let { File(it.filesDir, "log/app.log").apply { parentFile?.mkdirs() } }
    }

    override fun sendLog(log: String) {
        file?.appendText(log + "\n")
    }

    override fun reportLastLog() {
        file?.takeIf { it.exists() }?.let { Logger.d("LogReporter", it.readText()) }
    }
}
