/*
 * Holds the application context for the wallpaper editing path, set once at start-up.
 */
package com.quanotra.photoeditor.ui.editor.wallpaper

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object WallpaperEditor {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
