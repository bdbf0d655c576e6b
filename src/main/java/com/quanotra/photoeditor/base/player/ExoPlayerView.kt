/*
 * Shows a VideoPlayer's picture: a TextureView the player renders into, kept at the video's
 * aspect (fit inside or crop to fill, by scaleType) and centred.
 */
package com.quanotra.photoeditor.base.player

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.ImageView.ScaleType
import app.video.PlayerView
import app.video.VideoPlayer
import app.video.VideoPlayer2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize

/**
 * Serves as the PlayerView for VideoPlayer instances: it hands them its TextureView and listens
 * for their video size, which drives how that TextureView is measured.
 */
class ExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), PlayerView {

    /**
     * Added once in init and never replaced. Until a video size is known it fills the frame; after
     * that onMeasure sizes it.
     */
    private val textureView = TextureView(context)
    private var player: VideoPlayer? = null
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * The same instance is added in setVideoPlayer and removed in clearPlayer, so removeListener
     * finds the one that was registered.
     */
    private val sizeListener = object : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            setSize(videoSize.width, videoSize.height)
        }
    }

    /**
     * The setter requests a layout so that onMeasure recomputes the texture size under the new
     * scale type.
     */
    override var scaleType: ScaleType = ScaleType.FIT_CENTER
        set(value) {
            field = value
            requestLayout()
        }

    init {
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    /**
     * clearPlayer runs first, so the previous ExoPlayer stops rendering here and stops reporting
     * sizes. A player that is not a VideoPlayer leaves this view with no player.
     */
    override fun setVideoPlayer(player: VideoPlayer2?) {
        clearPlayer()
        this.player = (player as? VideoPlayer)?.also {
            it.getExoPlayer().setVideoTextureView(textureView)
            it.getExoPlayer().addListener(sizeListener)
        }
    }

    /**
     * Also reached from sizeListener. Zero or negative sizes make onMeasure keep the texture at
     * full frame size.
     */
    override fun setSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        requestLayout()
    }

    override fun clearPlayer() {
        player?.getExoPlayer()?.let {
            it.clearVideoTextureView(textureView)
            it.removeListener(sizeListener)
        }
        player = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Before a positive video size is known, or while the frame measures zero, the texture
        // keeps the full size from super.onMeasure and no division takes place.
        if (videoWidth <= 0 || videoHeight <= 0 || measuredWidth == 0 || measuredHeight == 0) return
        val scaleW = measuredWidth.toFloat() / videoWidth
        val scaleH = measuredHeight.toFloat() / videoHeight
        // In a 1080x1920 frame with a 1920x1080 video, scaleW is 0.5625 and scaleH is about 1.778.
        // FIT_CENTER, like any type other than CENTER_CROP, takes 0.5625, giving 1080x607.
        // CENTER_CROP takes 1.778, giving 3413x1920, which overflows and is centred by gravity, so
        // the sides are cut off.
        val scale = if (scaleType == ScaleType.CENTER_CROP) maxOf(scaleW, scaleH) else minOf(scaleW, scaleH)
        textureView.measure(
            MeasureSpec.makeMeasureSpec((videoWidth * scale).toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((videoHeight * scale).toInt(), MeasureSpec.EXACTLY)
        )
    }
}
