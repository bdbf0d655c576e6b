/*
 * Defines a video player that can prepare from a Uri, string or resource id, then control
 * playback.
 */
package app.video

import android.net.Uri

interface VideoPlayer2 {
    fun start()
    fun pause()
    fun stop()
    fun release()
    fun prepare(uri: Uri)
    fun prepare(uri: String)
    fun prepare(res: Int)
    /**
     * Optional callback for player state changes.
     */
    fun getListener(): app.video.VideoStateListener?
    fun setListener(listener: app.video.VideoStateListener?)
    fun getId(): String?
    fun setId(id: String?)
    fun isPlaying(): Boolean
    fun isError(): Boolean
    fun isBuffering(): Boolean
    fun setVolume(volume: Float)
    fun isLoop(isLoop: Boolean)
}
