/*
 * Shows the saved result of a collage or stitching edit: a preview of the saved image or looping
 * video sized to the bottom card, an optional row of share targets, and a horizontal strip of
 * templates for starting another edit. Callers build the launch Intent through the companion,
 * which also logs the page-show event and resets two stat flags on EditorHolder. initView copies
 * the extras into fields and waits for the bottom card's first layout before building the preview.
 * initListener wires clicks, sharing and a collector for the FenreLio ready flow. For videos the
 * activity owns a VideoPlayer, replays it after it ends and releases it in onDestroy.
 */
package com.quanotra.photoeditor.ui.editor.result

import adapter.ShareAdapter
import adapter.TemplateAdapter
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityCollageResultBinding
import com.quanotra.photoeditor.MainActivity
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.base.DownloadTemplateAction
import com.quanotra.photoeditor.base.player.ExoPlayerView
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.invisible
import com.quanotra.photoeditor.common.visible
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingEditorViewModel
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import com.quanotra.photoeditor.ui.gallery.GallerySelectPhotoActivity
import com.quanotra.photoeditor.ui.fenrelio.FenreLioDetailActivity
import com.quanotra.photoeditor.ui.template.SelectPhotoAndLayoutActivity
import graphic.HomeRepository2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model.BaseRow
import app.model.TemplateCategoryRow
import app.model.TemplateRow
import unnamed.PrivaRioPopupHelper
import rating.RatingConfig
import share.defaultShareSource
import app.util.DimenUtil
import app.util.ToastHelper
import app.video.VideoPlayer
import app.video.VideoState
import app.video.VideoStateListener
import java.io.File
import kotlin.math.roundToInt

class StitchingMakeResultActivity : BaseActivity<ActivityCollageResultBinding>(), DownloadTemplateAction, VideoStateListener {

    /**
     * Created only in showPreview for .mp4 or .mov results; for images both stay null, so the
     * lifecycle callbacks use safe calls.
     */
    private var player: VideoPlayer? = null
    private var playerView: ExoPlayerView? = null

    private val templateAdapter by lazy { TemplateAdapter() }
    private val shareAdapter by lazy { ShareAdapter() }
    /**
     * Path of the saved result from "key_uri". It drives the preview, the FileProvider share URI
     * and the FenreLio detail screen, and is empty when the extra is missing.
     */
    private var filePath: String = ""
    /**
     * Width divided by height of the result. The preview width is the card height times this, so a
     * 600 px card with 0.75 gives 450 px.
     */
    private var aspectRatio = 1f
    private var showShare = true
    private var collageType = ""
    private var imageCount = 0
    private var templateId: Int? = null
    private var templatePackId: String? = null
    private var ratio = ""
    private var templateType = ""
    /**
     * Only read by the topCard click: while empty, the click asks for a share instead of opening
     * the detail screen directly.
     */
    private var shareUrl = ""

    companion object {

        /**
         * Wraps getIntent and launches it. Its default for type differs from the default in
         * getIntent.
         */
        @JvmStatic
        fun start(
            context: Context,
            uriOrPath: String,
            ratio: Float,
            imageCount: Int = 0,
            templateId: Int? = null,
            templatePackId: String? = null,
            collageType: String = "模板",
            ratioStr: String = "null",
            type: String = "常规模板",
            showShare: Boolean = true,
            cost: Long = 0L
        ) {
            context.startActivity(
                getIntent(
                    context, uriOrPath, ratio, imageCount, templateId, templatePackId, collageType, ratioStr, type, showShare,
                    cost
                )
            )
        }

        /**
         * Every call logs "save_page_show" and clears the border and corner stat flags, even if
         * the Intent is never started. A null templateId is logged as 0 and a null pack id as
         * "null".
         */
        fun getIntent(
            context: Context,
            uriOrPath: String,
            ratio: Float,
            imageCount: Int = 0,
            templateId: Int? = null,
            templatePackId: String? = null,
            collageType: String = "模板",
            ratioStr: String = "null",
            type: String = "",
            showShare: Boolean = true,
            cost: Long = 0L
        ): Intent {
            return Intent(context, StitchingMakeResultActivity::class.java).apply {
                putExtra("key_uri", uriOrPath)
                putExtra("key_ratio", ratio)
                putExtra("key_show_share", showShare)
                putExtra("template_id", templateId)
                putExtra("template_pack_id", templatePackId)
                putExtra("collage_type", collageType)
                putExtra("ratio", ratioStr)
                putExtra("template_type", type)
                putExtra("key_image_count", imageCount)
                Analytics.logEvent(
                    "save_page_show", mapOf(
                        "entrance" to EditorHolder.instance.editorEntrance, "collage_type" to collageType, "number" to imageCount,
                        "template_id" to (templateId ?: 0), "template_pack_id" to (templatePackId ?: "null"), "ratio" to 0,
                        "ratio_android" to ratioStr, "template_type" to type, "save_duration" to cost
                    )
                )
                // Cleared here so the border and corner stats can be reported again for the next
                // edit.
                EditorHolder.instance.hasUploadBorderStat = false
                EditorHolder.instance.hasUploadCornerStat = false
            }
        }
    }

    override val editorEntrance get() = "结果页"

    override val hostActivity get() = this

    /**
     * Called through DownloadTemplateAction before editing a template picked on this page; here it
     * only starts MainActivity.
     */
    override fun beforeGoEdit(template: TemplateRow) {
        MainActivity.start(this)
    }

    override fun initViewBinding() = ActivityCollageResultBinding.inflate(layoutInflater)

    override fun setViewBindingRootStatusBarPadding() = false

    override fun initView() {
        filePath = intent.getStringExtra("key_uri") ?: ""
        aspectRatio = intent.getFloatExtra("key_ratio", 1f)
        // Falls back to 1 because showPreview calls roundToInt on height times this ratio, and
        // roundToInt throws on NaN.
        if (aspectRatio.isNaN())
            aspectRatio = 1f
        showShare = intent.getBooleanExtra("key_show_share", true)
        collageType = intent.getStringExtra("collage_type") ?: ""
        imageCount = intent.getIntExtra("key_image_count", 0)
        // After this templateId is never null: a missing or null extra reads as the default 0.
        templateId = intent.getIntExtra("template_id", 0)
        templatePackId = intent.getStringExtra("template_pack_id")
        ratio = intent.getStringExtra("ratio") ?: ""
        templateType = intent.getStringExtra("template_type") ?: ""
        binding.titleBar.tvTitle.setText(getString(R.string.result_page_title))
        // The share row and its container appear only when showShare is true; its click listener
        // is registered under the same condition.
        binding.listContainer.isVisible = showShare

        if (showShare) {
            binding.resultList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            binding.resultList.adapter = shareAdapter
            shareAdapter.setNewInstance(defaultShareSource.toMutableList())
            // Gives the first share item a 16 dp left margin and every later item 8 dp.
            binding.resultList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildAdapterPosition(view)
                    outRect.left = DimenUtil.dp2pxInt(if (position == 0) 16 else 8)
                }
            })
        }

        // The listener removes itself on its first call so showPreview runs once, after layout,
        // when measuredHeight is no longer 0.
        binding.bottomCard.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.bottomCard.viewTreeObserver.removeOnGlobalLayoutListener(this)
                showPreview(binding.bottomCard.measuredHeight)
            }
        })

        binding.secondList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.secondList.adapter = templateAdapter

        // The template source depends on privaRioWallpaperEditing. If the chosen repository list
        // is null, templateRows becomes null and the adapter gets no rows.
        var templateRows: MutableList<BaseRow>? = mutableListOf()
        if (EditorHolder.instance.privaRioWallpaperEditing) {
            // Categories are taken in reverse order and their rows are flattened. Each element
            // must be a TemplateCategoryRow, or the cast throws.
            val list = HomeRepository2.privaRioCollageTemplate
            templateRows = list?.reversed()
                ?.map { it as TemplateCategoryRow }
                ?.flatMap { it.sort.rows }
                ?.toMutableList()
            binding.labelText2.setText(getString(R.string.photo_booth_template_title))
        } else {
            val list = HomeRepository2.templates
            templateRows = list?.map { it as TemplateCategoryRow }
                ?.filter { category ->
                    // The rows are checked as TemplateRow up to the first .webp preview; only non-empty categories are kept
                    category.sort.rows.any { (it as TemplateRow).template.preview.endsWith(".webp") }
                    category.sort.rows.isNotEmpty()
                }
                ?.flatMap { it.sort.rows }
                ?.toMutableList()
        }
        // The adapter holds whatever rows were built above, possibly a null list.
        templateAdapter.setNewInstance(templateRows)

        binding.titleBar.flHome.visible()
        binding.secondList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                outRect.left = DimenUtil.dp2pxInt(if (position == 0) 16 else 8)
                // templateRows is captured by the closure, so the extra 16 dp right margin goes on
                // the last row. With 10 rows, that is position 9.
                if (position == (templateRows?.size ?: 0) - 1) {
                    outRect.right = DimenUtil.dp2pxInt(16)
                }
            }
        })

        // The PrivaRio flow hides labelText1. editType 9 or a long collage instead hides the top
        // card and fixes the header text at 256 dp wide.
        if (EditorHolder.instance.privaRioWallpaperEditing) {
            binding.labelText1.gone()
        } else if (EditorHolder.instance.editType == 9 || EditorHolder.instance.isLongCollage) {
            binding.topCard.gone()
            binding.headerText.layoutParams = binding.headerText.layoutParams.apply { width = DimenUtil.dp2pxInt(256) }
        }
    }

    override fun initData() {
        // After 300 ms the page shows either the rating dialog or the PrivaRio save-page popup,
        // never both. The coroutine is cancelled with lifecycleScope if the activity is destroyed
        // during the delay.
        lifecycleScope.launch {
            delay(300)
            if (AppPrefs.needShowRate(false)) {
                RatingConfig.showRatingDialog(supportFragmentManager, false)
            } else {
                PrivaRioPopupHelper.savePageShowPopup(this@StitchingMakeResultActivity)
            }
        }
    }

    override fun initListener() {
        binding.headerText.setOnClickListener(this)
        binding.labelText1.setOnClickListener(this)
        binding.titleBar.flHome.setOnClickListener(this)
        binding.titleBar.ivBack.setOnClickListener(this)
        binding.titleBar.flHome.setOnClickListener(this)
        binding.topCard.setOnClickListener(this)

        // Each click runs onClickTemplate in lifecycleScope on the clicked item, which is cast to
        // TemplateRow.
        templateAdapter.setOnItemClickListener { _, _, position ->
            lifecycleScope.launch { onClickTemplate(templateAdapter.getItem(position) as TemplateRow) }
        }

        if (showShare) shareAdapter.setOnItemClickListener { _, _, position ->
            try {
                filePath.let { path ->
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    // The authority must be "<packageName>.provider". Any exception from building
                    // or sending the Intent ends in the catch below with a share_failed toast.
                    val uri = FileProvider.getUriForFile(this, "${packageName}.provider", File(path))
                    // The MIME type comes from the extension, matched case-insensitively: .mp4 and
                    // .mov are shared as video, everything else as an image.
                    intent.type = if (path.lowercase().endsWith(".mp4") || path.lowercase().endsWith(".mov")) {
                        "video/*"
                    } else {
                        "image/*"
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // An empty packageName leaves the Intent untargeted. Otherwise the Intent is
                    // pinned to that app.
                    if (shareAdapter.getItem(position).packageName.isNotEmpty()) {
                        intent.setPackage(shareAdapter.getItem(position).packageName)
                    }
                    // resolveActivity returns null when no installed app handles the targeted
                    // Intent, which shows the not-installed tip with the platform name.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    } else {
                        ToastHelper.showTipWarning(getString(R.string.share_app_not_installed, shareAdapter.getItem(position).name))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastHelper.showError(R.string.share_failed)
            }
            // Logged after the try block, so it is recorded whether or not sharing succeeded.
            Analytics.logEvent(
                "share_button_click", mapOf(
                    "entrance" to EditorHolder.instance.editorEntrance, "collage_type" to collageType, "number" to imageCount,
                    "template_id" to templateId.toString(), "template_type" to templateType, "ratio" to ratio,
                    "platform_name" to shareAdapter.getItem(position).name
                )
            )
        }

        lifecycleScope.launch {
            // Collects for as long as lifecycleScope is active. Each emission hides the loading
            // shown by the topCard click and opens the detail screen; it pairs with the emit to
            // createShareEventFlow below.
            StitchingEditorViewModel.fenreLioReadyEventFlow.collect {
                hideLoading()
                FenreLioDetailActivity.start(this@StitchingMakeResultActivity, 0, filePath, ratio)
            }
        }
    }

    override fun onClick(v: View) {
        when (v) {
            binding.labelText1 -> {
                val bundle = Bundle().apply { putInt("material_tab", 2) }
                // Opens MainActivity with argument 2 and a bundle whose "material_tab" is 2.
                MainActivity.start(this, 2, bundle)
            }

            binding.titleBar.ivBack -> finish()
            // The header action depends on EditorHolder's editType. Types 9 and 4 finish this
            // page, and 4 first sets result code 10086 for the caller. Types 1, 3 and 5 open a
            // picker flagged fromResultPage, and any other type restarts StitchingMakeActivity
            // with FLAG_ACTIVITY_CLEAR_TOP.
            binding.headerText -> when (EditorHolder.instance.editType) {
                1 -> {
                    GallerySelectPhotoActivity.start(this, 2, 9, from = "long_collage", fromResultPage = true)
                }

                9 -> finish()

                3 -> {
                    SelectPhotoAndLayoutActivity.start(this, fromResultPage = true)
                }

                4 -> {
                    setResult(10086)
                    finish()
                }

                5 -> GallerySelectPhotoActivity.start(this, fromResultPage = true)
                else -> StitchingMakeActivity.start(this, null, null, null, Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            binding.titleBar.flHome -> MainActivity.start(this, -1)
            // With no shareUrl, this shows loading and emits filePath. The fenreLioReadyEventFlow
            // collector in initListener later hides it and opens the detail screen.
            binding.topCard -> {
                if (shareUrl.isNotEmpty()) {
                    FenreLioDetailActivity.start(this, 0, filePath, ratio)
                } else {
                    lifecycleScope.launch {
                        showLoading()
                        StitchingEditorViewModel.createShareEventFlow.emit(filePath)
                    }
                }
            }
        }
    }

    private fun showPreview(height: Int) {
        // Both preview branches use this width and the measured card height.
        val width = (height * aspectRatio).roundToInt()
        if (filePath.lowercase().endsWith(".mp4") || filePath.lowercase().endsWith(".mov")) {
            // coverView is added after playerView, so the FrameLayout draws it on top.
            // onStateChanged relies on it being child index 1.
            val coverView = ImageView(this).apply {
                layoutParams = FrameLayout.LayoutParams(width, height)
                background = ColorDrawable(Color.BLUE)
            }
            playerView = ExoPlayerView(this).apply {
                layoutParams = FrameLayout.LayoutParams(width, height)
            }
            player = VideoPlayer(this).also { player ->
                playerView!!.setVideoPlayer(player)
            }
            binding.bottomCard.addView(playerView)
            binding.bottomCard.addView(coverView)
            // cover.png is read from externalCacheDir, or cacheDir when that is null. Both Glide
            // caches are skipped so the current file is decoded, not an earlier cached cover.
            val coverFile = File(externalCacheDir ?: cacheDir, "cover.png")
            Glide.with(this).load(coverFile).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(coverView)
            coverView.visible()
            player!!.prepare(filePath)
            player!!.start()
            player?.setListener(this)
        } else {
            // Still images fill the card height with wrap-content width. Glide decodes them at the
            // computed size, skipping both caches.
            val imageView = ImageView(this).apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            binding.bottomCard.addView(imageView)
            Glide.with(this).load(filePath).override(width, height).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView)
        }
    }

    /**
     * VideoPrepared hides child 1, the cover image, once the video can render. After VideoEnded, a
     * replay is scheduled only if the activity is resumed. After the 2 s wait, playback restarts
     * only if it is still resumed.
     */
    override fun onStateChanged(state: VideoState) {
        when (state) {
            is VideoState.VideoPrepared -> binding.bottomCard.getChildAt(1)?.gone()
            is VideoState.VideoEnded -> {
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    lifecycleScope.launch {
                        delay(2000)
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) player?.start()
                    }
                }
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback when returning to the page; pause below stops it while hidden. Both do
        // nothing for image results.
        player?.start()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is detached before stop and release, so no state callbacks reach this
        // destroyed activity. The view's player is cleared last.
        player?.setListener(null)
        player?.stop()
        player?.release()
        playerView?.clearPlayer()
    }
}
