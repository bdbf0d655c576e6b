/*
 * Wraps one media player behind VideoPlayer2 and turns its events into VideoState callbacks.
 * Construction builds the load control and the player and attaches a single event listener. A
 * prepare overload must run before start, and every source is read through the cache. The inner
 * listener maps state changes, errors, play/pause changes and the first rendered frame to the
 * registered VideoStateListener and keeps the error flag current, while pause and release report
 * their own states directly.
 */
package app.video

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.quanotra.photoeditor.LiCoWaApp

class VideoPlayer(val context: Context) : VideoPlayer2 {
    companion object

    /**
     * Only one listener is held; setting a new one replaces the old, and null silences all
     * callbacks.
     */
    @get:JvmName("heldListener") @set:JvmName("holdListener")
    private var listener: VideoStateListener? = null
    private var id: String? = null
    /**
     * Set on a playback error and cleared once the player reaches READY or starts playing; isError
     * reads it.
     */
    var error = false

    /**
     * Created on first access, which the init block triggers when it registers the listener.
     */
    private val playerListener by lazy { PlayerEventListener() }
    private var exoPlayer: ExoPlayer
    private val loadControl: DefaultLoadControl

    init {
        loadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true,64*1024))
            .setBufferDurationsMs(5000,10000,2500,5000) // 播放时按照指定值缓冲
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()

        exoPlayer = ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .build()
        exoPlayer.addListener(playerListener)
    }

    override fun prepare(uri: Uri) {
        // Media is read through the shared cache from VideoCacheProvider, with DefaultDataSource
        // fetching whatever is not cached.
        val cacheDataSourceFactory = CacheDataSource.Factory().setCache(VideoCacheProvider.getCache(LiCoWaApp.appContext()!!)).setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(
            MediaItem.fromUri(uri))
        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.prepare()
    }

    /**
     * Same path as the Uri overload, but the item is built from the string form.
     */
    override fun prepare(uri: String) {
        val cacheDataSourceFactory = CacheDataSource.Factory().setCache(VideoCacheProvider.getCache(LiCoWaApp.appContext()!!)).setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(
            MediaItem.fromUri(uri))
        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.prepare()
    }

    override fun prepare(res: Int) {
        // 使用 RawResourceDataSource 打开 raw 资源
        val rawResourceDataSource = RawResourceDataSource(context)
        // Opening the raw resource resolves its URI, which is then played through the Uri
        // overload, so raw clips also go through the cache.
        val uri = rawResourceDataSource.let {
            try {
                it.open(DataSpec(RawResourceDataSource.buildRawResourceUri(res)))
                it.uri
            } finally {
                it.close()
            }
        }

        uri?.let {
            prepare(it)
        } ?: run {
            listener?.onStateChanged(VideoState.VideoError("Failed to prepare video from raw resource: $res"))
        }
    }

    fun getExoPlayer(): ExoPlayer = exoPlayer

    override fun getId(): String? = id

    override fun getListener(): VideoStateListener? = listener

    override fun isBuffering(): Boolean =
        exoPlayer.playbackState == Player.STATE_BUFFERING

    override fun isError(): Boolean = error

    override fun isLoop(isLoop: Boolean) {
        exoPlayer.repeatMode = if (isLoop) {
            Player.REPEAT_MODE_ALL
        } else {
            Player.REPEAT_MODE_OFF
        }
    }

    override fun isPlaying(): Boolean {
        val playbackState = exoPlayer.playbackState
        return exoPlayer.isPlaying
    }

    override fun pause() {
        // Failures are printed and swallowed, and VideoPaused is still reported afterwards.
        try {
            exoPlayer.pause()
        }catch (e :Exception){
            e.printStackTrace()
        }
        listener?.onStateChanged(VideoState.VideoPaused)
    }

    override fun release() {
        // Errors are swallowed here too, and VideoReleased is reported even if release threw.
        try{
            exoPlayer.release()
            exoPlayer.setVideoTextureView(null)
        }catch (e :Exception){
            e.printStackTrace()
        }
        listener?.onStateChanged(VideoState.VideoReleased)
    }

    override fun setId(id: String?) {
        this.id =id
    }

    override fun setListener(listener: VideoStateListener?) {
        this.listener = listener
    }

    override fun setVolume(volume: Float) {
        this.exoPlayer.volume = volume
    }

    override fun start() {
        // Calling start while playing does nothing; after the clip has ended it rewinds to 0, so
        // the next play begins from the start.
        if (exoPlayer.isPlaying) return
        if (exoPlayer.playbackState == Player.STATE_ENDED) {
            exoPlayer.seekTo(0)
        }
        // Playback begins once the player is ready, not necessarily during this call.
        exoPlayer.playWhenReady = true
    }

    override fun stop() {
        try {
            exoPlayer.stop()
        }catch (e :Exception){
            e.printStackTrace()
        }
    }

    inner class PlayerEventListener : Player.Listener {
        @SuppressLint("UnsafeOptInUsageError")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Only READY, BUFFERING and ENDED produce callbacks; IDLE is ignored.
            when (playbackState) {
                Player.STATE_READY -> {
                    listener?.onStateChanged(VideoState.VideoPrepared)
                    error = false
                }
                Player.STATE_BUFFERING -> listener?.onStateChanged(VideoState.VideoBuffering)
                Player.STATE_ENDED -> listener?.onStateChanged(VideoState.VideoEnded)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // A null error message becomes an empty string.
            listener?.onStateChanged(VideoState.VideoError(error.message ?: ""))
            this@VideoPlayer.error = true
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                listener?.onStateChanged(VideoState.VideoPlaying)
                error = false
            } else if (exoPlayer.playbackState != Player.STATE_ENDED && exoPlayer.playbackState != Player.STATE_BUFFERING && exoPlayer.playerError == null) {
                listener?.onStateChanged(VideoState.VideoStop)
            }
        }

        override fun onRenderedFirstFrame() {
            listener?.onStateChanged(VideoState.FirstFrameRendered)
        }
    }
}
