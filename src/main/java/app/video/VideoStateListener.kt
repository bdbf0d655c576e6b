/*
 * Single callback through which a player reports each VideoState change.
 */
package app.video

interface VideoStateListener {
    fun onStateChanged(state: VideoState)
}
