/*
 * Plays, pauses and resumes video players addressed by index.
 */
package app.video

interface VideoPlayerManager {
    fun play(index: Int)
    fun getVideoPlayer(index: Int): VideoPlayer2
    fun clear()
    fun pause(index: Int)
    fun resume(index: Int)
}
