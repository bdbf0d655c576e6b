/*
 * The app's live wallpaper: shows the work chosen through WallpaperHelper. A video plays muted and
 * looping on the wallpaper surface; an image is drawn to fill the surface, centred and cropped.
 */
package com.quanotra.photoeditor.ui.editor.wallpaper

import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import app.video.VideoPlayer
import kotlin.math.max

class LiCoWaWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = LiCoWaEngine()

    inner class LiCoWaEngine : Engine() {
        // Holds a player only while a video is showing on the current surface; onSurfaceChanged
        // uses null here to tell that a still image needs redrawing.
        private var player: VideoPlayer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // When no path is stored, or WallpaperEditor was never initialised, the surface is
            // left undrawn.
            val path = WallpaperEditor.wallpaperPath ?: return
            // Only the file extension picks the video path, and it is matched in any case, so
            // "WORK.MP4" plays as a video too.
            if (path.lowercase().endsWith(".mp4")) {
                player = VideoPlayer(this@LiCoWaWallpaperService).apply {
                    getExoPlayer().setVideoSurfaceHolder(holder)
                    setVolume(0f)
                    isLoop(true)
                    prepare(path)
                    start()
                }
            } else {
                draw(holder, path)
            }
        }

        // The image was drawn for the surface's old size, so it is drawn again at the new size; a
        // playing video is left to the player.
        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            val path = WallpaperEditor.wallpaperPath ?: return
            if (player == null) draw(holder, path)
        }

        // Pausing while hidden keeps a video from decoding when nothing is shown; an image
        // wallpaper has no player, so nothing happens.
        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) player?.start() else player?.pause()
        }

        // Releasing and clearing the player before the surface is gone means the next
        // onSurfaceCreated builds a fresh player for the new holder.
        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            player?.release()
            player = null
            super.onSurfaceDestroyed(holder)
        }

        private fun draw(holder: SurfaceHolder, path: String) {
            // A file that cannot be decoded, or a surface that gives no canvas, leaves the
            // wallpaper as it was.
            val bitmap = BitmapFactory.decodeFile(path) ?: return
            val canvas = holder.lockCanvas() ?: return
            try {
                // The larger of the two ratios fills both sides: a 2000x1000 image on a 1080x2400
                // canvas scales by max(0.54, 2.4) = 2.4 to 4800x2400, then shifts by (1080 - 4800)
                // / 2 = -1860 on x and 0 on y, cropping both sides equally.
                val scale = max(canvas.width / bitmap.width.toFloat(), canvas.height / bitmap.height.toFloat())
                val matrix = Matrix().apply {
                    setScale(scale, scale)
                    postTranslate((canvas.width - bitmap.width * scale) / 2, (canvas.height - bitmap.height * scale) / 2)
                }
                canvas.drawBitmap(bitmap, matrix, null)
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
        }
    }
}
