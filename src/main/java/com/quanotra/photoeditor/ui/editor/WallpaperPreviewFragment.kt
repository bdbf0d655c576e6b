/*
 * Shows a preview of one template in a dialog: a URL ending in "webp" or any non-.mp4 URL is
 * loaded into the preview image by Glide with a center crop, while an .mp4 URL gets a looping,
 * muted player from the activity-scoped view model, keyed by the "pos" argument. For video, the
 * preview image stays visible as a cover until the player reports its first rendered frame. The
 * player is attached to the player view only once that view is attached to the window. Playback
 * runs through the view model's player pool: onResume plays the position and onStop pauses it,
 * both skipped when the position is -1.
 */
package com.quanotra.photoeditor.ui.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.live.wallpapercollage.databinding.FragmentWallpaperPreviewBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.visible
import app.model.TemplateRow
import graphic2.WallpaperPreviewViewModel
import kotlinx.coroutines.launch
import app.util.Logger
import app.video.VideoPlayer2
import app.video.VideoState
import app.video.VideoStateListener
import java.util.Locale

class WallpaperPreviewFragment : BaseBindingDialog<FragmentWallpaperPreviewBinding>() {

    companion object {
        /**
         * Stores the arguments under the keys "template" and "pos", which the lazy template
         * property and initView read back.
         */
        fun newInstance(templateRow: TemplateRow, pos: Int): WallpaperPreviewFragment {
            val bundle = Bundle()
            bundle.putParcelable("template", templateRow)
            bundle.putInt("pos", pos)
            val fragment = WallpaperPreviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read on first access; the non-null cast throws if the arguments hold no "template" entry, so
     * the fragment has to be built through newInstance.
     */
    private val template: TemplateRow by lazy {
        arguments?.getParcelable<TemplateRow>("template") as TemplateRow
    }
    /**
     * A value of -1 makes onResume, onStop and the first-frame handler skip the player pool.
     */
    private var position: Int = 0
    private var player: VideoPlayer2? = null

    private val viewModel: WallpaperPreviewViewModel by activityViewModels()

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWallpaperPreviewBinding {
        return FragmentWallpaperPreviewBinding.inflate(inflater, container, false)
    }

    /**
     * Clears any earlier listener before adding a new one, so repeated calls from initListener and
     * onResume leave only one listener. When the first frame arrives, the cover image is hidden,
     * and the position is paused in the pool if the fragment is no longer resumed.
     */
    private fun bindPlayerListener() {
        player?.setListener(null)
        player?.setListener(object : VideoStateListener {
            override fun onStateChanged(state: VideoState) {
                Logger.d("onStateChanged: pos:${position} $state")
                when (state) {
                    VideoState.FirstFrameRendered -> {
                        binding.previewImage.gone()
                        if (!isResumed && position != -1) {
                            viewModel.playerPool.pause(position)
                        }
                    }

                    is VideoState.VideoError -> {}
                    VideoState.VideoPrepared -> {}
                    VideoState.VideoBuffering -> {}
                    VideoState.VideoEnded -> {}
                    else -> {}
                }
            }
        })
    }

    override fun initView() {
        position = arguments?.getInt("pos") ?: 0
        // The extension match ignores case under Locale.ROOT, so "clip.WEBP" takes the first
        // branch and "clip.MP4" the second.
        val url = template.template.resourceUrl(EditorHolder.instance.isLongScreen())
        when {
            url.lowercase(Locale.ROOT).endsWith("webp") -> {
                val transformation = CenterCrop()
                // CenterCrop is applied both to static images and, through
                // WebpDrawableTransformation, to animated WebP drawables.
                Glide.with(this).load(url).optionalTransform(transformation)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
                    .into(binding.previewImage)
            }

            url.lowercase(Locale.ROOT).endsWith(".mp4") -> {
                player = viewModel.getPlayer(position)
                // The non-null assertion relies on getPlayer returning a player for this position.
                player!!.isLoop(true)
                player!!.setVolume(0f)
                // Keeps binding.previewImage showing as a cover until FirstFrameRendered hides it.
                binding.previewImage.visible()
                // Each attach binds the player to the view, then stops and re-prepares it from the
                // URL, so playback starts over after a re-attach.
                binding.playerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        binding.playerView.setVideoPlayer(player)
                        player?.stop()
                        player?.prepare(url)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        // Uses bindingOrNull because the view binding may already be cleared when
                        // detach runs.
                        bindingOrNull()?.playerView?.setVideoPlayer(null)
                    }

                })

            }

            else -> {
                Glide.with(this).load(url).centerCrop().into(binding.previewImage)
            }
        }
    }

    override fun initListener() {
        bindPlayerListener()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops only this fragment's reference and listener; the player itself is not released
        // here.
        bindingOrNull()?.playerView?.setVideoPlayer(null)
        player?.setListener(null)
        player = null
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {

    }

    /**
     * Removing the listener here means a first frame that arrives while paused no longer hides the
     * cover.
     */
    override fun onPause() {
        super.onPause()
        player?.setListener(null)
        Logger.d("video fragment onPause: pos: $position")
    }

    override fun onResume() {
        super.onResume()
        bindPlayerListener()
        if (position != -1) {
            // Launched in lifecycleScope, so the call is cancelled if the fragment is destroyed
            // before it runs.
            lifecycleScope.launch {
                viewModel.playerPool.play(position)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        player?.setListener(null)
        if (position != -1) {
            viewModel.playerPool.pause(position)
        }
    }

}
