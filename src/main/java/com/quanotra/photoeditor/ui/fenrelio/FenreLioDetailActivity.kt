/*
 * Shows one photo or video work at a fixed aspect ratio and drives either its first submission or
 * its later review status. The launcher puts the path, id and ratio string into the intent, and
 * initView reads them back before anything else uses them. An id of 0 means the work has not been
 * submitted, so the page shows linked text and a checkbox that gates the submit button. A nonzero
 * id makes the view model load details; each success state reshapes the text panel, then waits for
 * layout so the media view can be sized and created once. Clicks submit, refresh or share the
 * work, or delete it, depending on the current id and the last loaded state.
 */
package com.quanotra.photoeditor.ui.fenrelio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityFenreLioDetailBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.base.player.ExoPlayerView
import com.quanotra.photoeditor.common.EditorEvent
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.mapRatio
import com.quanotra.photoeditor.common.visible
import app.constants.BuildConfig
import dialog.ShareWorkDialog
import kotlinx.coroutines.launch
import app.model.UserIconResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.video.VideoPlayer
import app.util.DimenUtil
import app.util.ToastHelper.MessageHelper
import app.fenrelio.FenreLioDetailViewModel
import kotlin.math.roundToInt

class FenreLioDetailActivity : BaseActivity<ActivityFenreLioDetailBinding>() {

    companion object {
        /**
         * Launches the detail page through getIntent, so both entry points carry the same extras.
         */
        @JvmStatic
        fun start(context: Context, fenreLioId: Int, uriOrPath: String, ratioString: String) {
            context.startActivity(getIntent(context, fenreLioId, uriOrPath, ratioString))
        }

        /**
         * The extra keys here must match the ones initView reads; a missing id is later read as 0,
         * the unsubmitted case.
         */
        fun getIntent(context: Context, fenreLioId: Int, uriOrPath: String, ratioString: String): Intent {
            val intent = Intent(context, FenreLioDetailActivity::class.java)
            intent.putExtra("key_uri", uriOrPath)
            intent.putExtra("share_work_id", fenreLioId)
            intent.putExtra("ratio_str", ratioString)
            return intent
        }
    }

    /**
     * Starts as 0 for a local, unsubmitted work and is replaced by the server's icon id when a
     * status-1 response arrives.
     */
    var fenreLioId = 0
    /**
     * Time of the last manual status refresh; it starts at 0, so the first press while a work is
     * under review always refreshes.
     */
    var lastReviewTipTime = 0L
    /**
     * Created only for ".mp4" paths and set to null again in onDestroy; the lifecycle callbacks
     * use safe calls because image works never create it.
     */
    private var exoPlayerView: ExoPlayerView? = null
    private var videoPlayer: VideoPlayer? = null
    private val viewModel: FenreLioDetailViewModel by viewModel()
    var uriOrPath = ""
    var ratio = 1F    //宽高比
    var ratioString = "1x1"
    override fun initViewBinding(): ActivityFenreLioDetailBinding =
        ActivityFenreLioDetailBinding.inflate(layoutInflater)

    /**
     * Fits the media box to the container height at the given ratio, capped by the card width,
     * then fills it with a player or image view. For example, with ratio 0.5 and parent height
     * 1000 the width is 500; if the card is only 400 wide, the width becomes 400 and the height
     * 400 / 0.5 = 800.
     */
    private fun updatePlayerSize(parentHeight: Int) {
        val width = (parentHeight * ratio).roundToInt()
        val params = binding.frameContainer.layoutParams
        if (width > binding.cardView.width) {
            params.width = binding.cardView.width
            params.height = (params.width / ratio).roundToInt()
        } else {
            params.width = width
            binding.frameContainer.layoutParams = params
        }
        // The child-count guard means only the first call creates a view, so later status updates
        // only resize the existing one.
        if (binding.frameContainer.childCount > 0) return
        // Chooses video playback only by the ".mp4" suffix; any other path goes to Glide as an
        // image.
        if (uriOrPath.endsWith(".mp4")) {//视频相关
            exoPlayerView = ExoPlayerView(this)
            exoPlayerView!!.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            videoPlayer = VideoPlayer(this@FenreLioDetailActivity)
            exoPlayerView!!.setVideoPlayer(videoPlayer)
            binding.frameContainer.addView(exoPlayerView)
            // Playback starts right after prepare, and onResume and onStop then resume or pause
            // the same player.
            videoPlayer!!.prepare(uriOrPath)
            videoPlayer!!.start()
        } else {
            val imageView = ImageView(this)
            imageView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            binding.frameContainer.addView(imageView)
            // WebP input gets the same FitCenter transform for static bitmaps and for animated
            // WebpDrawable frames, so both kinds scale alike.
            if (uriOrPath.endsWith("webp")) {
                val webpOptions = FitCenter()
                Glide.with(this)
                    .load(uriOrPath)
                    .optionalTransform(webpOptions)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(webpOptions))
                    .into(imageView)
            } else {
                // Remote images skip the memory cache but are stored fully on disk, while local
                // paths use the memory cache and are never written to the disk cache.
                val isHttp = uriOrPath.startsWith("http")
                Glide.with(this)
                    .load(uriOrPath)
                    .centerCrop()
                    .skipMemoryCache(isHttp)
                    .diskCacheStrategy(if (isHttp) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
                    .into(imageView)
            }
        }
    }

    /**
     * Defers sizing until the container has been laid out, because its measured height is still
     * unknown before then.
     */
    fun waitForLayout() {
        binding.frameContainer.getViewTreeObserver()
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on its first callback, so each call to
                    // waitForLayout causes exactly one resize.
                    binding.frameContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    updatePlayerSize(binding.frameContainer.measuredHeight)
                }
            })
    }

    override fun initData() {
        // A local work with id 0 has nothing on the server yet, so no detail request is made.
        if (fenreLioId != 0) {
            viewModel.getDetail(fenreLioId)
        }
    }

    override fun initListener() {
        binding.titleBar.ivBack.setOnClickListener(this)
        binding.downloadButton.setOnClickListener(this)
        binding.imageView.setOnClickListener(this)
        binding.titleBar.flHome.setOnClickListener(this)
    }

    override fun initView() {
        binding.titleBar.tvTitle.setText(getString(R.string.q2))
        uriOrPath = intent.getStringExtra("key_uri") ?: ""
        fenreLioId = intent.getIntExtra("share_work_id", 0)
        ratioString = intent.getStringExtra("ratio_str") ?: "1x1"
        ratio = ratioString.mapRatio()
        // In the unsubmitted case the button stays disabled at half alpha until the checkbox in
        // onClick is ticked.
        if (fenreLioId == 0) {
            binding.downloadButton.alpha = 0.5f
            binding.downloadButton.isEnabled = false

            val agree = getString(R.string.f2)
            val agree_str = getString(R.string.g2)
            val agree_str_format = String.format(agree_str, agree)
            // The formatted string embeds the first string, and its position sets where the link
            // and color spans start and end.
            val index = agree_str_format.indexOf(agree)
            val url = getString(R.string.k2)
            val spannableString = SpannableString(agree_str_format)
            spannableString.setSpan(URLSpan(url), index, (index + agree.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.z, null)), index, (index + agree.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.textOne.text = spannableString
            // LinkMovementMethod is needed for the URLSpan to react to taps.
            binding.textOne.movementMethod = LinkMovementMethod.getInstance()
            waitForLayout()
        } else {
            // The panel with the checkbox is hidden for works that are already on the server.
            binding.contentLayout.gone()
            // With logging on, the title bar's home slot is replaced by a text button; its clicks
            // go to the delete branch of onClick.
            if (BuildConfig.LOG_ENABLE) {//开启日志模式生效
                binding.titleBar.flHome.removeAllViews()
                val textView = TextView(this)
                textView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DimenUtil.dp2pxInt(36)).apply { gravity = Gravity.CENTER }
                textView.setPadding(DimenUtil.dp2pxInt(18), 0, DimenUtil.dp2pxInt(18), 0)
                textView.setBackgroundResource(R.drawable.y)
                textView.setText(R.string.K)
                textView.setTextColor(Color.WHITE)
                textView.gravity = Gravity.CENTER
                binding.titleBar.flHome.addView(textView)
                binding.titleBar.flHome.visible()
            }
        }

        // Collects view-model state for as long as the activity's lifecycle scope lives; each
        // status branch ends with waitForLayout, so the media is laid out only after the text
        // changes.
        lifecycleScope.launch {
            viewModel.uiState.collect {
                when (it) {
                    is EditorEvent.LoadingState -> {
                        showLoading(false, getString(it.titleResId))
                    }

                    //成功
                    is EditorEvent.Success<*> -> {
                        hideLoading()
                        // The cast assumes every success this view model emits carries a
                        // UserIconResponse.
                        val data = it.res as UserIconResponse   //更新当前UI
                        when (data.status) {
                            // Status 1 also stores the returned icon id, so later clicks refresh
                            // or share instead of uploading again.
                            1 -> {
                                fenreLioId = data.iconId
                                binding.contentLayout.gone()
                                binding.textSix.text = getString(R.string.p2)
                                binding.downloadButton.setText(getString(R.string.o2))
                                waitForLayout()
                            }

                            // Statuses 2 and 4 share one layout and 3 and 5 share another; each
                            // case sets the scroll area height in dp before changing the texts.
                            2, 4 -> {
                                val layoutParams = binding.scrollView.layoutParams
                                layoutParams.height = DimenUtil.dp2pxInt(92)
                                binding.scrollView.layoutParams = layoutParams
                                binding.textSix.text = getString(R.string.j2)
                                binding.textFive.visible()
                                binding.textFour.gone()
                                binding.dividerThree.gone()
                                binding.textTwo.text = getString(R.string.h2)
                                binding.textThree.text = getString(R.string.i2)
                                binding.downloadButton.setText(getString(R.string.Y1))
                                binding.contentLayout.gone()
                                waitForLayout()
                            }

                            3, 5 -> {
                                val layoutParams = binding.scrollView.layoutParams
                                layoutParams.height = DimenUtil.dp2pxInt(62)
                                binding.scrollView.layoutParams = layoutParams
                                binding.textSix.text = getString(R.string.n2)
                                binding.textFive.visible()
                                binding.textFive.text = getString(R.string.l2)
                                binding.textTwo.text = getString(R.string.m2)
                                binding.textThree.gone()
                                binding.dividerTwo.gone()
                                binding.textFour.gone()
                                binding.dividerThree.gone()
                                // In the 3 and 5 case the button is hidden, so no refresh or share
                                // click is possible.
                                binding.downloadButton.gone()
                                binding.contentLayout.gone()
                                waitForLayout()
                            }

                            else -> {
                                waitForLayout()
                            }
                        }
                    }

                    //错误
                    is EditorEvent.Error -> {
                        hideLoading()
                        MessageHelper.showError(it.e.message ?: "")
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.titleBar.ivBack) {//返回
            finish()
        } else if (v == binding.downloadButton) {//提交/分享
            // With id 0 the button uploads the work, packaging it as a zip under the app's files
            // directory along with the path and ratio string.
            if (fenreLioId == 0) {
                viewModel.uploadFenreLio(this, "${filesDir}/fenrelio.zip", uriOrPath, ratioString, "jigsaw_wallpaper")
            } else if (viewModel.uiState.value is EditorEvent.Success<*>) {
                val res = (viewModel.uiState.value as EditorEvent.Success<UserIconResponse>).res

                if (res.isReviewing()) {//审核中的状态
                    // Throttles refreshes to one per 10 seconds: a press at 0 s refreshes, a press
                    // at 4 s only shows a warning, and a press at 12 s refreshes again.
                    if (System.currentTimeMillis() - lastReviewTipTime < 10000L) {//10s轮循一次
                        MessageHelper.showTipWarning(R.string.Y2)
                    } else {
                        viewModel.getDetail(fenreLioId, R.string.Z2)
                        lastReviewTipTime = System.currentTimeMillis()
                    }
                } else if (res.isPassed()) {//审核通过的状态
                    // Takes the ratio from the first '|'-separated part of the icon name, so
                    // "ratio:9x16|x" gives "9x16".
                    val ratioStr = res.iconName.split('|').getOrNull(0)?.replace("ratio:", "") ?: "1x1"
                    val dialogFragment = ShareWorkDialog.newInstance(res.previewUrl(), res.iconId, ratioStr)
                    dialogFragment.showDialog(supportFragmentManager, "ShareWorkDialog")
                }
            }
        } else if (v == binding.imageView) {//同意
            // The image view works as a toggle, and its selected state alone decides whether the
            // submit button is enabled.
            binding.imageView.isSelected = !binding.imageView.isSelected
            binding.downloadButton.alpha = if (binding.imageView.isSelected) 1f else 0.5f
            binding.downloadButton.isEnabled = binding.imageView.isSelected
        } else if (v == binding.titleBar.flHome) {//删除
            // Delete runs in a coroutine because viewModel.delete suspends; on success RESULT_OK
            // lets the caller react before this page closes.
            lifecycleScope.launch {
                showLoading(false, getString(R.string.B1))
                if (viewModel.delete(fenreLioId)) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    hideLoading()
                    MessageHelper.showError(R.string.N0)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the player from its view before releasing it, so the view keeps no reference to
        // a released player.
        exoPlayerView?.setVideoPlayer(null)
        exoPlayerView = null
        videoPlayer?.release()
        MessageHelper.cancel()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer?.start()
    }

    override fun onStop() {
        super.onStop()
        videoPlayer?.pause()
    }
}
