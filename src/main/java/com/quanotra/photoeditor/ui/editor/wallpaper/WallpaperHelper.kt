/*
 * Sets a saved work as the phone wallpaper. An image goes straight to WallpaperManager, except on
 * Oppo, where success is judged by LiCoWaWallpaperService running: there, as for a video, the work
 * is handed to that service and the live wallpaper chooser is returned through the IntentListener.
 */
package com.quanotra.photoeditor.ui.editor.wallpaper

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.RomUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.IntentListener
import ui.WallpaperListener

object WallpaperHelper {

    suspend fun setImageWallpaper(file: File, intentListener: IntentListener, listener: WallpaperListener) {
        val context = WallpaperEditor.context ?: return
        listener.onStart()
        if (RomUtils.isOppo()) {
            setLiveWallpaper(context, file, intentListener)
            return
        }
        withContext(Dispatchers.IO) {
            file.inputStream().use { WallpaperManager.getInstance(context).setStream(it) }
        }
        withContext(Dispatchers.Main) { listener.onChanged() }
    }

    suspend fun setVideoWallpaper(file: File, intentListener: IntentListener) {
        val context = WallpaperEditor.context ?: return
        setLiveWallpaper(context, file, intentListener)
    }

    private suspend fun setLiveWallpaper(context: Context, file: File, intentListener: IntentListener) {
        WallpaperEditor.wallpaperPath = file.absolutePath
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(context, LiCoWaWallpaperService::class.java)
        )
        withContext(Dispatchers.Main) { intentListener.onIntent(intent) }
    }
}
