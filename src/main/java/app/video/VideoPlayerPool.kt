/*
 * Reuses up to four players across any number of indexes by mapping each index to a slot with
 * index mod 4. getVideoPlayer creates players lazily, and play keeps only the chosen slot running.
 */
package app.video

import android.content.Context
import android.os.SystemClock
import com.quanotra.photoeditor.LiCoWaApp

class VideoPlayerPool: VideoPlayerManager {
    private val poolSize = 4
    private val players = arrayOfNulls<VideoPlayer2>(poolSize)

    private fun createPlayer(context: Context): VideoPlayer2 {
        return VideoPlayer(context).also {
            it.setId(SystemClock.uptimeMillis().toString())
        }
    }

    override fun clear() {
        for (i in players.indices) {
            try {
                players[i]?.release()
                players[i] = null
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun getVideoPlayer(index: Int): VideoPlayer2  {
        // Here mod never goes negative, unlike %: indexes 5 and 1 share slot 1, and index -1 maps
        // to slot 3.
        val realIndex = index.mod(poolSize)
        var player = players[realIndex]
        if (player == null) {
            player = createPlayer(LiCoWaApp.appContext()!!)
            players[realIndex] = player
        }
        return player
    }

    override fun pause(index: Int) {
        val realIndex = index.mod(poolSize)
        players[realIndex]?.takeIf {
            it.isPlaying()
        }?.pause()
    }

    override fun play(index: Int) {
        val realIndex = index.mod(poolSize)
        // play never creates a player; if the target slot is empty nothing starts, but every other
        // playing slot is still paused.
        players.forEachIndexed { position, videoPlayer ->
            if (position == realIndex){
                videoPlayer?.takeIf {
                    !it.isPlaying()
                }?.start()
            }else{
                videoPlayer?.takeIf {
                    it.isPlaying()
                }?.pause()
            }
        }
    }

    override fun resume(index: Int) {
        val realIndex = index.mod(poolSize)
        val player = players[realIndex]
        // start already ignores a player that is playing, so resume needs no isPlaying check.
        player?.start()
    }
}
