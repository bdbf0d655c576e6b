/*
 * Hands out pooled video players by position for the preview and clears the pool when the
 * ViewModel is discarded.
 */
package graphic2

import androidx.lifecycle.ViewModel
import app.video.VideoPlayer2
import app.video.VideoPlayerPool

class WallpaperPreviewViewModel : ViewModel() {
    val playerPool by lazy { VideoPlayerPool() }
    override fun onCleared() {
        super.onCleared()
        playerPool.clear()
    }

    fun getPlayer(pos: Int): VideoPlayer2 {
        return playerPool.getVideoPlayer(pos)
    }
}
