/*
 * Holds the application context for the wallpaper editing path, set once at start-up, and the
 * work LiCoWaWallpaperService shows.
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

    var wallpaperPath: String?
        get() = context?.getSharedPreferences("wallpaper_editor", Context.MODE_PRIVATE)?.getString("path", null)
        set(value) {
            context?.getSharedPreferences("wallpaper_editor", Context.MODE_PRIVATE)?.edit()?.putString("path", value)?.apply()
        }
}
