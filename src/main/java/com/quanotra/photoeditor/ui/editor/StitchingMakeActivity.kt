/*
 * Runs a collage editor screen that opens one picker panel at a time over a central editor view.
 * Each picker is built on first use and, in most modes, gets animCallback, which moves the editor
 * view and the canvas top-option strip up while a panel slides in and back down as it slides out.
 * onEditorLayoutReady measures the layout, sets the offsets animCallback depends on, and on its
 * first run applies a dynamic template or hides the loading overlay. saveDocument hands the editor
 * view, view model and gallery launcher to a SaveStrategy on the IO dispatcher.
 *
 * Runs the stitching editor screen. A tap on the option list goes through handleItemClick, which
 * opens one slide-up picker into contentFrame or starts the gallery, and stores the open picker in
 * currentPicker. The number put in pendingAction is read later by callbacks: the color-picked
 * handler uses it to send a color to a text object or to the background. Results from the gallery,
 * from setting the wallpaper and from the permission request each come back through their own
 * handler. Gallery imports run in lifecycleScope, and the exit-panel buttons log the current image
 * count before they act.
 *
 * This activity runs a collage editor. It loads a template or a draft into `stitchingView`, builds
 * the bottom edit-option strip and routes template picking, filter application and back presses.
 * Loaded content arrives through `onTemplateOrDraftLoaded`, which switches the preview and AI
 * controls, hands the content to `stitchingView` and builds the option strip once. A template chosen
 * in `showTemplatePicker` is parsed from cache or downloaded, which sets `pendingAction`.
 *
 * Runs the stitching editor screen, connecting the stitching view, a set of lazily built pickers
 * and panels, two view models and a gallery result launcher. Photos picked in the gallery are
 * copied into a fresh cache folder off the main thread, then assigned in order to the view's
 * render objects on the main thread. Status codes reported by the stitching view decide which
 * panel opens or closes, and currentPicker tracks the one picker treated as open. The flows
 * collected in initListener push view-model state (camera captures, wall mode, orientation, share
 * requests) into the view, so initListener must run before any of those updates can reach the
 * screen.
 *
 * Hosts a collage editor screen. Setup loads state from the launching intent into viewModel,
 * points the editor view's filter lookup at viewModel's filter map, and keeps several flows
 * collected in lifecycleScope so template and draft state changes reach their handlers. The
 * activity registers itself with FilterCacheChecker and also serves as the crop, event and loading
 * callback. The adjust picker slides up over contentFrame. Crop requests set pendingAction and
 * then open a dialog that writes to a fixed cache file.
 *
 * Opens the font picker for adding or editing text on the editor canvas, and wires its callbacks
 * so each change of text, color, size or font goes to the editor's selected text object. If the
 * picker is already attached to the content frame, it is reused and only shows the keyboard.
 * Otherwise it is configured, slid up into the frame, and recorded as the current picker with a
 * pending action code.
 *
 * Routes every PickerEvent raised by the editor's pickers to the editor view, the view model, the
 * picker objects or the shared gallery launcher, using a single `when` in on(). Most edits bump
 * colorChangeCount. Requests whose answer arrives later first store a code in pendingAction. That
 * covers gallery picks and downloads of filters, backgrounds and foregrounds. Cancel events depend
 * on state written by the matching confirm events: lastCanvasFrom decides whether a layout or
 * template cancel reloads a template row or a layout. isDraftRestored records whether a cancel
 * just reloaded one.
 *
 * An editor screen that feeds picker choices, finished downloads, crop results and AI-generation
 * results into the shared editor view. A single pendingAction code records what the user last
 * started, and the download and crop callbacks branch on it, so it must be set before that work
 * begins. Download callbacks are ignored once the lifecycle is below STARTED. Click handling is
 * guarded against fast double taps and against an open layers view.
 *
 * Runs a stitching editor screen that filters taps, shows a one-time guide, opens the image
 * options panel and the filter screen, and starts itself with gallery media and ids. Taps pass
 * through shouldHandleTap, which shares lastActionTime across calls. showGuideIfNeeded always
 * hides loading, whether or not the guide appears. openFilterFragment clears pendingAction before
 * it swaps in the filter screen.
 */
package com.quanotra.photoeditor.ui.editor

import collage.LongCollageFragment
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityCollageEditorBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.visible
import com.quanotra.photoeditor.ui.editor.picker.AICollageEditorTemplatePicker
import com.quanotra.photoeditor.ui.editor.picker.AIFunction
import com.quanotra.photoeditor.ui.editor.picker.AIFunctionPicker
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.EditorImageOptionView
import com.quanotra.photoeditor.ui.editor.picker.EditorRatioPicker
import com.quanotra.photoeditor.ui.editor.picker.EditorReplacePhotoPicker
import com.quanotra.photoeditor.ui.editor.picker.EditorTemplatePicker
import com.quanotra.photoeditor.ui.editor.picker.adjust.EditorImageAdjustPicker
import com.quanotra.photoeditor.ui.editor.picker.background.EditorBackgroundPicker
import com.quanotra.photoeditor.ui.editor.picker.background.EditorSimpleBackgroundPicker
import com.quanotra.photoeditor.ui.editor.wallpaper.LiCoWaWallpaperService
import com.quanotra.photoeditor.ui.editor.picker.filter.EditorFilterPicker
import com.quanotra.photoeditor.ui.editor.picker.font.EditorFontPicker
import com.quanotra.photoeditor.ui.editor.picker.layers.EditorLayersView
import com.quanotra.photoeditor.ui.editor.picker.layout.EditorLayoutPicker
import com.quanotra.photoeditor.ui.editor.picker.sticker.EditorStickerPicker
import ui.dialog.ImageComparisonDialog
import ui.dialog.ImageCropDialog
import ui.dialog.ImageCropListener
import graphic2.EventHandler
import app.util.DimenUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import privario.DefaultSaveStrategy
import privario.SaveStrategy
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import com.quanotra.photoeditor.ui.editor.picker.EditorColorPicker
import com.quanotra.photoeditor.ui.gallery.GallerySelectPhotoActivity
import adapter.EditOptionAdapter
import color.ColorItem
import app.constants.BuildConfig
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.RomUtils
import app.util.Logger
import app.util.ToastHelper
import com.quanotra.photoeditor.common.EditorEvent
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanotra.photoeditor.FontViewModel
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.get
import app.util.DimenUtil.Companion.dp
import render.canApplyFilter
import graphic2.GraphicViewModel
import draft.Draft
import layer.Template
import render.ImageRenderObject
import sticker.RecentStickerViewModel
import privario.DynamicSaveStrategy
import kotlinx.coroutines.delay
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ClickUtils
import render.TextRenderObject
import kotlinx.coroutines.flow.filterNotNull
import java.io.File
import java.util.UUID
import androidx.lifecycle.setViewTreeLifecycleOwner
import kotlinx.coroutines.flow.collect
import com.quanotra.photoeditor.common.toUri
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import androidx.lifecycle.Lifecycle
import download.Task
import ui.dialog.CropResult
import android.content.Context
import ui.dialog.EditorGuideDialog
import editor.filter.LutSingleFragment
import app.gallery.Media

/**
 * The activity is its own download, crop and editor-event listener, and it unregisters from
 * FilterCacheChecker in onDestroy.
 *
 * The activity is passed as the click listener to several views in initListener, so their clicks
 * are handled by this type or its base; it also serves as the loading callback that showLoading
 * and hideLoading belong to.
 */
class StitchingMakeActivity : BaseActivity<ActivityCollageEditorBinding>(), LoadingCallback, ImageCropListener,
    EventHandler {
    companion object {
        private const val TAG = "CollageEditorActivity"

        /**
         * Written into pendingAction just before either crop path opens the crop dialog.
         */
        private const val ACTION_CROP_PHOTO = 8

        /**
         * Passed to selectPhotosForAction together with MAX_PHOTOS_FOR_AI when the AI helper
         * reports its CREATIVE action.
         */
        private const val ACTION_AI_HELPER = 21


        /**
         * Upper bound on how many photos the AI helper flow asks selectPhotosForAction for.
         */
        private const val MAX_PHOTOS_FOR_AI = 20

        const val ITEM_LIMIT_REQUEST = 5000

        /**
         * These codes are stored in pendingAction, and onFinish, onError and onCropFinish compare
         * against them.
         */
        const val UNKNOWN: Int = 0
        const val CROP_BACKGROUND: Int = 1
        const val LOAD_TEMPLATE: Int = 5
        const val LOAD_FILTER: Int = 6
        const val ADD_GALLERY: Int = 7
        const val REPLACE_GALLERY: Int = 8
        const val LOAD_LETTER: Int = 12
        const val FOREGROUND: Int = 13

        fun start(context: Context, medias: List<Media>? = null, draftId: Int? = null, fenreLioId: Int? = null, flag: Int = Intent.FLAG_ACTIVITY_SINGLE_TOP) {
            val intent = Intent(context, StitchingMakeActivity::class.java)
            intent.addFlags(flag)
            medias?.let {
                intent.putParcelableArrayListExtra("gallery_result", ArrayList(it))
            }
            // A null id is still put as an extra, through the Serializable overload.
            intent.putExtra("DraftId", draftId)
            intent.putExtra("FenreLioId", fenreLioId)
            context.startActivity(intent)
        }
    }

    /**
     * Koin's viewModel delegate resolves each view model lazily, on first access.
     * Both view models come from Koin; this one owns edit status, wall mode and UI state, while
     * optionsController runs the AI tools.
     */
    val viewModel: StitchingEditorViewModel by viewModel()
    internal val optionsController by viewModel<GraphicViewModel>()
    val templateViewModel: FontViewModel by viewModel()
    private val editorState: RecentStickerViewModel by viewModel()
    private var isFirstResume = true
    /**
     * Set to true only after the replace-photo bubble has actually been added.
     */
    private var replaceBubbleShown = false
    private var templateApplied = false
    /**
     * Chooses the loading text in saveDocument and whether the save receives the isApplyWallpaper
     * extra.
     */
    private var isDraftRestored = false
    /**
     * Uptime in milliseconds of the last accepted tap. It starts at 0, so the first tap passes
     * once uptime is past 300.
     */
    private var lastActionTime = 0L
    /**
     * Goes up by one for each edit event handled below, and by the count that ensureAllRender
     * returns on PickerConfirm. Cancel, ratio confirm and selection events leave it unchanged.
     */
    private var colorChangeCount = 0
    private var pendingStage: Int = 0
    private var optionContainer: LinearLayout? = null

    /**
     * These pickers are lazy, so animCallback, declared further down, is already set when a picker
     * is first read; an eager initializer here would run before animCallback exists.
     */
    internal val replacePhotoPicker by lazy { EditorReplacePhotoPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback } }
    private val ratioPicker by lazy { EditorRatioPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback } }
    /**
     * In embed mode the simple background picker gets no animCallback, so opening it never moves
     * the editor.
     */
    private val backgroundPicker: EditorBackgroundPicker by lazy {
        if (EditorHolder.instance.useEmbedPicker()){
            EditorSimpleBackgroundPicker(this)
        }else{
            EditorBackgroundPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback }
        }
    }
    private val stickerPicker by lazy { EditorStickerPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback } }
    /**
     * When editType is 5 the template picker gets no animCallback.
     */
    private val templatePicker: EditorTemplatePicker by lazy {
        if (EditorHolder.instance.editType == 5) {
            AICollageEditorTemplatePicker(this)
        } else {
            EditorTemplatePicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback }
        }
    }
    private val fontPicker by lazy { EditorFontPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback } }
    private val canvasTopOptionsPicker by lazy { EditorLayoutPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback } }
    /**
     * The filter picker is always this type; only its animCallback is dropped in embed mode.
     */
    private val filterPicker by lazy {
        EditorFilterPicker(this).apply {
            animCallback = if (EditorHolder.instance.useEmbedPicker()) null else this@StitchingMakeActivity.animCallback
        }
    }
    /**
     * Built on first use, then reused by every openAdjustPicker call.
     */
    private val imageAdjustPicker by lazy { EditorImageAdjustPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback } }
    /**
     * animCallback reads this to decide which top-option children stay visible, and clears it once
     * a panel has fully closed.
     */
    private var currentPicker: BasePicker? = null
    /**
     * A full-width bar 114 dp tall, pinned to the bottom of its FrameLayout parent.
     * Every option is ignored unless shouldHandleTap allows it. For CROP, the source path prefers
     * replaceBitmapUri over originBitmapPath and falls back to an empty string. An existing file
     * becomes a file Uri, and anything else is parsed as a Uri string, such as content URIs. The
     * output goes to cacheDir/crop/<name>_crop.png, so an object named p1 writes p1_crop.png, and
     * a null name produces null_crop.png.
     */
    private val imageOptionView: EditorImageOptionView by lazy {
        EditorImageOptionView(this) { option ->
          if(shouldHandleTap()) {
            when (option) {
                EditorImageOptionView.Option.ADJUST -> {
                    openAdjustPicker(true)
                }

                EditorImageOptionView.Option.REPLACE -> {
                    openGalleryForReplace()
                }

                EditorImageOptionView.Option.CROP -> {
                    pendingAction = ACTION_CROP_PHOTO
                    (binding.stitchingView.curSelectedObj as? ImageRenderObject)?.let { renderObj ->
                        val pathImage =
                            renderObj.item.replaceBitmapUri ?: renderObj.item.originBitmapPath
                            ?: ""
                        val uri = if (File(pathImage).exists()) {
                            Uri.fromFile(File(pathImage))
                        } else Uri.parse(pathImage)
                        val out = Uri.fromFile(
                            File(
                                cacheDir,
                                "/crop/${renderObj.name}" + "_crop.png"
                            )
                        )
                        ImageCropDialog.newInstance(
                            null, uri, out,
                            false
                        )
                            .showDialog(supportFragmentManager, "ImageCropDialog")
                    }
                }

                EditorImageOptionView.Option.FILTER -> {
                    (binding.stitchingView.curSelectedObj as? ImageRenderObject)?.let {
                        openFilterFragment(it)
                    }
                }

                EditorImageOptionView.Option.ROTATE_90 -> binding.stitchingView.rotate90()
                EditorImageOptionView.Option.FLIP_H -> binding.stitchingView.flipHorizontal()
                EditorImageOptionView.Option.FLIP_V -> binding.stitchingView.flipVertical()
                // The AI list pairs a label with a path for each normal, non-background image
                // object. The label is the object's name, or its id when the name is null or
                // empty, and the path prefers replaceBitmapUri.
                EditorImageOptionView.Option.AI -> {
                    binding.photoContainer.removeView(imageOptionView)
                    aiFunctionPicker.setData(
                        binding.stitchingView.renderObjects.filter { render ->
                            (render is ImageRenderObject) && (render.item.stickerType == 0) && (!render.item.isBgLayer)
                        }.map { renderObj ->
                            renderObj.name.orEmpty()
                                .ifEmpty { renderObj.id } to ((renderObj as ImageRenderObject).item.replaceBitmapUri
                                ?: (renderObj as ImageRenderObject).item.originBitmapPath.orEmpty())
                        }.toMutableList(),
                        (binding.stitchingView.curSelectedObj)?.name
                    )
                    aiFunctionPicker.addSlidUp(binding.photoContainer)
                    currentPicker = aiFunctionPicker
                }
            }
          }
        }.apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 114.dp).apply {
                gravity = Gravity.BOTTOM
            }
        }
    }
    private val layersView by lazy { EditorLayersView(this) }

    /**
     * Launchers are registered while the activity is being constructed, because the Activity
     * Result API requires registration before the activity is started.
     * The launcher is registered while the property is initialised, before the activity starts, as
     * the result API requires. Every gallery result goes to handleGalleryResult.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleGalleryResult(result)
    }

    private val secondaryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleWallpaperResult(result)
    }

    /**
     * Negative translation applied to stitchingView while a panel is open; 0 means it is not shifted.
     */
    private var adjustY = 0f
    /**
     * Negative translation applied to llCanvasTopOption while a panel is open.
     */
    private var bottomPadding = 0
    /**
     * Panel height above which the editor must move; set in onEditorLayoutReady.
     */
    private var density = 0f
    private var keyboardHeight = 0
    /**
     * Panel height from the previous animCallback call, used to work out how far to move back on
     * hide.
     */
    private var lastPickerHeight = 0

    // Shifts the editor and the canvas top options while a picker panel slides in or out
    private var animCallback:(Boolean, Int, Int) -> Unit = { show, vw, vh ->
        val bottom = vh
        if (show) {
            setToolbarVisible(false)
            // Example: density 350 and panel height 500 give adjustY -150, so the editor moves up
            // 150 px.
            if (bottom > density) {
                adjustY = density - bottom
                binding.stitchingView.translationY = adjustY
            }

            // Example: keyboardHeight 150 and panel height 500 give bottomPadding -350, which
            // lifts the strip right above the panel.
            if (bottom>keyboardHeight){
                bottomPadding = keyboardHeight-bottom
                binding.bottomBar.translationY = bottomPadding + 0f
            }
            // Once the panel covers slotFrame3, only the current picker's own top-option ids stay
            // visible; a picker without such options hides the whole strip.
            if (bottom > binding.slotFrame3.height) {
                if (currentPicker != null && currentPicker!!.hasCanvasOnTopOption()) {
                    binding.bottomBar.children.forEach {
                        it.visibility =
                            if (currentPicker!!.getOnCanvasTopViewIds().contains(it.id)) View.VISIBLE else View.GONE
                    }
                }else{
                    binding.bottomBar.gone()
                }
            }
            lastPickerHeight = bottom
        } else {
            // Example: shrinking from 500 to 200 gives heightDiff 300, so an editor at -150 would
            // move to 150, which is clamped to 0.
            val heightDiff = lastPickerHeight - bottom
            lastPickerHeight = bottom
            if (adjustY < 0) {
                var tempY = binding.stitchingView.translationY + heightDiff
                if (tempY > 0) tempY = 0f
                binding.stitchingView.translationY = tempY
            }

            if (bottomPadding < 0) {
                var tempY = binding.bottomBar.translationY + heightDiff
                if (tempY > 0) tempY = 0f
                binding.bottomBar.translationY = tempY
            }
            // Height 0 means the panel is fully closed, so both translations reset and the strip
            // returns to its default children; when editMode is 6 the strip is left as it is.
            if (bottom == 0){
                binding.stitchingView.translationY = 0f
                if (binding.stitchingView.editMode != 6) {
                    binding.bottomBar.translationY = 0f
                    binding.bottomBar.visible()
                    binding.bottomBar.children.forEach {
                        it.visibility =
                            if (canvasTopViewIds.contains(it.id)) View.VISIBLE else View.GONE
                    }
                }
                currentPicker = null
            }
        }

    }

    private var isFirstLayout = true

    /**
     * IDs of options shown above the canvas. `preview_option` and `ai_option` are added or removed
     * here depending on the loaded content.
     */
    /**
     * Holds R.id.e2 when needEditorAI is true, otherwise nothing, so closing a panel then hides
     * every strip child.
     */
    private val canvasTopViewIds: MutableSet<Int> =
        if (EditorHolder.instance.needEditorAI()) mutableSetOf(R.id.e2) else LinkedHashSet()

    /**
     * Example: container 1600, editor 1200 and slotFrame3 150 give density (400 / 2) + 150 = 350.
     * Both offsets are measured again on every call.
     */
    private var onEditorLayoutReady: () -> Unit = {
        density = (binding.canvasContainer.height - binding.stitchingView.height) / 2f + binding.slotFrame3.height
        keyboardHeight = binding.slotFrame3.height
        if (isFirstLayout) {
            // A dynamic template is only applied when there are media to fill it; otherwise the
            // loading overlay is closed straight away.
            if (viewModel.isDynamic() && viewModel.medias.isNotEmpty()) {
                lifecycleScope.launch {
                    TemplateApplyCoroutine(this@StitchingMakeActivity).run()
                }
            } else {
                hideLoading()
            }
            viewModel.editPageShowStat(binding.stitchingView.editImageCount)
            if (!isFirstLayout) {
                viewModel.restoreLayoutEntityEdgeRadius(
                    binding.stitchingView.baseScale,
                    binding.stitchingView.edgeScale,
                    binding.stitchingView.layoutRadius
                )
            }
            // Stores the measured container size on the shared EditorHolder instance, so it can be
            // read outside this activity.
            EditorHolder.instance.stitchingViewContainerSize =
                Size(binding.canvasContainer.width, binding.canvasContainer.height)
            // Later calls only remeasure and hide the loading overlay.
            isFirstLayout = false
        } else {
            hideLoading()
        }
    }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        handlePermissionResult(granted)
    }

    /**
     * Replaced with `DynamicSaveStrategy` only when a preview is shown and `viewModel.isDynamic()`
     * is true. A var, so the default strategy can be replaced before saveDocument runs.
     */
    private var saveStrategy: SaveStrategy = DefaultSaveStrategy()

    /**
     * Supplies the inflated binding that BaseActivity exposes as binding.
     */
    override fun initViewBinding(): ActivityCollageEditorBinding =
        ActivityCollageEditorBinding.inflate(layoutInflater)

    /**
     * Asks the editor view to go idle and shows the loading overlay on the main thread, then runs
     * the save itself on the IO dispatcher. The gallery launcher is passed along so the strategy
     * can open it with the result.
     */
    private fun saveDocument() {
        binding.stitchingView.requestIdle()
        showLoading(false, getString(if (isDraftRestored) R.string.B1 else R.string.U1))
        // Records the save statistic before the save begins, so it is counted even when the save
        // throws.
        viewModel.statDownloadApply(isDraftRestored, binding.stitchingView.editImageCount)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                saveStrategy.save(
                    binding.stitchingView, this@StitchingMakeActivity,
                    viewModel,
                    galleryLauncher,
                    if (isDraftRestored) mapOf("isApplyWallpaper" to true) else null
                )
            } catch (e: Exception) {
                e.printStackTrace()

                // Any exception is printed and reported as a tip; the switch to Main is needed
                // because the tip touches views.
                withContext(Dispatchers.Main) {
                    hideLoading()
                    ToastHelper.showTipWarning(getString(R.string.P1), true)
                }
            }
        }
    }

    private fun handleItemClick(optionAdapter: EditOptionAdapter, position: Int) {
        // A tap that shouldHandleTap rejects leaves the editor, currentPicker and lastActionTime
        // as they were.
        if (!shouldHandleTap()) return
        val item = optionAdapter.getItem(position)
        binding.stitchingView.requestIdle()

        when (item) {
            EditOption.Ratio -> {
                ratioPicker.addSlidUp(binding.photoContainer)
                currentPicker = ratioPicker
            }

            EditOption.AddPhoto -> {
                // 检查是否已达到10张图片上限
                if (binding.stitchingView.editImageCount >= 10) {
                    ToastHelper.showTipWarning(
                        String.format(this.getString(R.string.O1), 10)
                    )
                    return
                } else {
                    pendingAction = 2
                    // The gallery may only add what is left up to 10; for example, 7 images on the
                    // canvas give maxCount 3.
                    val maxCount = 10 - binding.stitchingView.editImageCount
                    galleryLauncher.launch(
                        GallerySelectPhotoActivity.getIntent(
                            context = this@StitchingMakeActivity,
                            maxCount = maxCount,
                            from = "back_with_result"
                        )
                    )
                }
            }

            EditOption.Background -> {
                pendingAction = 9
                backgroundPicker.addSlidUp(binding.photoContainer)
                currentPicker = backgroundPicker
            }

            EditOption.Filter -> {
                // The filter state is saved before the picker opens, so the picker starts from
                // what the canvas shows now.
                binding.stitchingView.saveFilterSnapshot()
                val filterData = templateViewModel.filterData.value
                // Exactly one entry in filterIdToFilterMap means the values come from that single
                // filter. Otherwise they come from the global snapshot, falling back to null, 0
                // and 0f when there is no snapshot.
                val filterGroupId: String? = if (viewModel.filterIdToFilterMap.size == 1) {
                    viewModel.filterIdToFilterMap.values.first().first
                } else {
                    viewModel.globalFilterSnapshot?.filterGroupId
                }
                val filterId: Int = if (viewModel.filterIdToFilterMap.size == 1) {
                    viewModel.filterIdToFilterMap.values.first().second.id
                } else {
                    viewModel.globalFilterSnapshot?.filterId ?: 0
                }
                // A single template filter stores its intensity as 0..1, the picker works in percent
                val filterIntensity: Float = if (viewModel.filterIdToFilterMap.size == 1) {
                    (viewModel.templateState.value?.filtersMap?.values?.first()?.intensity ?: 0f) * 100f
                } else {
                    viewModel.globalFilterSnapshot?.filterIntensity ?: 0f
                }
                filterPicker.setData(
                    filterData,
                    filterGroupId,
                    filterId,
                    filterIntensity
                )
                filterPicker.addSlidUp(binding.photoContainer)
                currentPicker = filterPicker
            }

            EditOption.Layout -> {
                // The layout picker receives the current image count along with the layout, so it
                // can match layouts to how many images there are.
                canvasTopOptionsPicker.setData(viewModel.getCurrentLayoutEntity(), binding.stitchingView.editImageCount)
                canvasTopOptionsPicker.addSlidUp(binding.photoContainer)
                currentPicker = canvasTopOptionsPicker
            }

            EditOption.Sticker -> {
                showStickerPicker()
            }

            EditOption.Template -> {
                showTemplatePicker()
                // The template picker is shown only after showTemplatePicker has run for it.
                templatePicker.addSlidUp(binding.photoContainer)
                currentPicker = templatePicker
            }

            EditOption.Text -> {
                showFontPicker(true)
                binding.stitchingView.addText(this.getString(R.string.y))
            }

            EditOption.ReplacePhoto -> {
                // 移除替换照片的引导气泡提示
                EditorViews.removeReplacePhotoBubble(binding.photoContainer)
                // Reset here so the guide bubble is counted as gone once this option is used.
                replaceBubbleShown = false

                pendingAction = 7
                currentPicker = replacePhotoPicker

                // Only image objects that are editable, are not the background layer and have
                // stickerType 0 can be offered for replacement.
                val imageItems = binding.stitchingView.renderObjects
                    .filter { renderObject ->
                        renderObject is ImageRenderObject &&
                            renderObject.item.stickerType == 0 &&
                            !renderObject.item.isBgLayer &&
                            renderObject.canEdit
                    }
                    .map { renderObject ->
                        val name = renderObject.name ?: renderObject.id
                        val imageObject = renderObject as ImageRenderObject
                        // The replaced image URI takes priority over the original path, and an
                        // empty string is used when both are null.
                        Pair(name, imageObject.item.replaceBitmapUri ?: imageObject.item.originBitmapPath ?: "")
                    }
                replacePhotoPicker.setData(imageItems.toMutableList())
                replacePhotoPicker.addSlidUp(binding.photoContainer)

                // 确保切换到替换照片模式
                binding.stitchingView.editMode = 2
            }

            EditOption.Adjust -> {
                openAdjustPicker()
            }

            else -> {}
        }

        lastActionTime = SystemClock.uptimeMillis()
    }

    private fun handleEditorTouch(v: View, event: MotionEvent): Boolean {
        // On press the canvas shows the compare preview. On release the adjust picker's snapshot
        // is applied again, so the user sees before and after for as long as the finger is down.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> binding.stitchingView.applyFilter(force = true, updateFilterSnapshot = false)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.stitchingView.applyFilterSnapshot(imageAdjustPicker.getFilterSnapshot())
        }
        // Returning true consumes every event, so the view keeps getting the gesture and the
        // ACTION_UP that restores the snapshot does arrive.
        return true
    }

    private fun EditorColorPicker.onColorPicked(
        colorItem: ColorItem,
        userPick: Boolean
    ) {
        // The picker's first callback only turns isFirstTime off and changes nothing, so setting
        // up the picker does not recolor the canvas.
        if (isFirstTime) {
            isFirstTime = false
            return
        }
        colorChangeCount++
        if (pendingAction == 10) {
            // The color goes to one side only: if isEditBg is true it sets textBgColor and
            // textBgAlpha 100 and passes null for the text fields, otherwise the other way round.
            binding.stitchingView.updateTargetTextObj(
                color = if (fontPicker.isEditBg) null else colorItem.color,
                alpha = if (fontPicker.isEditBg) null else 100,
                bgColor = if (fontPicker.isEditBg) colorItem.color else null,
                bgAlpha = if (fontPicker.isEditBg) 100 else null,
            )
            fontPicker.resetAlpha()
        } else {
            // Any other pendingAction value paints a one-color background pattern, passing save as
            // false.
            binding.stitchingView.changeBackground(
                newColor = intArrayOf(colorItem.color),
                mightDeleteLater = false
            )
        }
    }

    private fun handleWallpaperResult(result: ActivityResult) {
        // On devices where isOppo is true, success is judged by whether LiCoWaWallpaperService is
        // running, not by the result code.
        if (RomUtils.isOppo()) {
            if (ServiceUtils.isServiceRunning(LiCoWaWallpaperService::class.java)) {
                ToastHelper.showSuccess(R.string.S1)
            } else {
                if (BuildConfig.LOG_ENABLE) {
                    Logger.d("CollageEditorActivity", "onActivityResult: 未进行壁纸设置")
                }
            }
        } else {
            // On other devices only RESULT_OK counts as the wallpaper being set; any other code is
            // just logged when logging is on.
            if (result.resultCode == Activity.RESULT_OK) {
                ToastHelper.showSuccess(R.string.S1)
            } else {
                if (BuildConfig.LOG_ENABLE) {
                    Logger.d("CollageEditorActivity", "onActivityResult: 未进行壁纸设置")
                }
            }
        }
    }

    private fun handlePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            // The document is saved only after permission is granted; a denial only shows a
            // warning.
            saveDocument()
        } else ToastHelper.showTipWarning(R.string.g1)
    }

    private fun onExitClick(v: View) {
        // The exit is logged twice with the image count, as an exit event and as the chosen
        // option, before the activity finishes.
        viewModel.exitStat(binding.stitchingView.editImageCount)
        viewModel.exitChoiceStat(this, "直接退出", binding.stitchingView.editImageCount)
        finish()
    }

    private fun onCancelClick(v: View) {
        // Only removes the action panel and logs the choice; the editor stays open.
        binding.root.removeView(actionPanel)
        viewModel.exitChoiceStat(this, "取消", binding.stitchingView.editImageCount)
    }

    private fun onSaveDraftClick(v: View) {
        // The draft includes the background picker's pattern id. A null draft shows an error and
        // stops, so nothing is saved or logged.
        val draft = binding.stitchingView.createDraft(backgroundPicker.getBgPatternId())
        if (draft == null) {
            ToastHelper.showError(R.string.w2)
            return
        }
        viewModel.saveDraft(
            draft = draft,
            view = binding.stitchingView,
            false
        )
        viewModel.exitChoiceStat(this, "保存到草稿箱", binding.stitchingView.editImageCount)
    }

    private fun handleGalleryResult(result: ActivityResult) {
        // Result code 10086 empties the canvas and resets the background picker instead of
        // importing anything.
        if (result.resultCode == 10086) {
            binding.stitchingView.clearCanvas()
            backgroundPicker.reset()
        } else if (result.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK with no "gallery_result" array does nothing.
            val items: Array<out Parcelable>? =
                result.data?.getParcelableArrayExtra("gallery_result")

            items?.let {
                // The import runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed while the media is loading.
                lifecycleScope.launch {
                    ImportMediaCoroutine(this@StitchingMakeActivity, arrayOf(*it)).run()
                }
            }
        }
    }

    /**
     * When true, a back press records exit stats and finishes at once instead of showing the exit
     * panel.
     */
    internal var exitOnBack = false
    /**
     * Inflated from `viewStub` on the first back press and cached. A `ViewStub` can be inflated
     * only once, so later presses reuse this reference.
     */
    private var actionPanel: LinearLayout? = null
    private var pendingStep: Int = 0
    private var lastClickTime: Long = 0L
    private var initialized: Boolean = false
    private var editorTranslationY = 0f

    /**
     * Creates the crop directory under `cacheDir` before any crop result is written, and starts
     * each session with no open picker and no pending action.
     */
    override fun initData() {
        viewModel.createCropDir(cacheDir)
        currentPicker = null
        pendingAction = 0
    }

    /**
     * Builds a 114dp-high horizontal list of edit options. It is attached to `flEditOption` only
     * when `editType` is not 5; otherwise the template picker takes its place.
     */
    private fun setupEditOptionRecycler() {
        val recycler = RecyclerView(this)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            114.dp
        )
        recycler.setPadding(
            16.dp,
            21.dp,
            16.dp,
            0
        )
        recycler.layoutParams = params
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Item width is chosen so that up to five options fill the row
        val itemWidth: Int = when (viewModel.editOptions.size) {
            2 -> 180.5f.dp.toInt()
            3 -> 120.33f.dp.toInt()
            4 -> 90.25f.dp.toInt()
            5 -> 72.2f.dp.toInt()
            else -> 64.dp
        }
        val adapter = EditOptionAdapter(itemWidth)
        adapter.setNewInstance(viewModel.editOptions)
        adapter.setOnItemClickListener { baseAdapter, itemView, position ->
            handleItemClick(adapter, position)
        }
        // The bubble appears only when the first option is `Replace` and the preferences still ask
        // for it.
        if (viewModel.editOptions.first() is EditOption.ReplacePhoto && AppPrefs.needShowReplaceBubble()) {
            lifecycleScope.launch {
                // `lifecycleScope` runs on the main thread and is cancelled when the activity is
                // destroyed. After 100 ms, `toolbarContainer.y` is read at the moment the bubble
                // is added.
                delay(100)
                EditorViews.addReplacePhotoBubble(
                    binding.slotFrame4,
                    binding.photoContainer,
                    binding.toolbarContainer.y
                )
                replaceBubbleShown = true
            }
        }
        recycler.adapter = adapter
        // In this mode the recycler is still built but never attached.
        if (EditorHolder.instance.editType == 5) {
            EditorViews.safeAddView(binding.slotFrame4, templatePicker)
        } else {
            EditorViews.safeAddView(binding.slotFrame4, recycler)
        }
    }

    fun setToolbarVisible(show: Boolean) {
        binding.panelLayout.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun applyLut(
        position: Int,
        name: String,
        lutUrl: String,
        radio: Float,
        isOnlyIntensity: Boolean,
        shareCallback: ImageRenderObject? = null,
    ) {
        // Does nothing when the editor holds no editable images.
        if (binding.stitchingView.editImageCount == 0) return
        // The filter runs on the IO dispatcher. Exceptions are only printed, so the caller gets no
        // failure signal.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                binding.stitchingView.applyFilter(
                    position,
                    name,
                    lutUrl,
                    radio,
                    toTargetObj = shareCallback
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun reloadEditor() {
        saveDocument()
    }

    fun onTemplateOrDraftLoaded(template: Template?, draft: Draft?) {
        Logger.d(TAG, "onTemplateOrDraft: template:${template != null} draft:${draft != null}")
        // With neither a template nor a draft, no UI state changes.
        if (template == null && draft == null) return
        if (!isDraftRestored) {
            Logger.d("模板配置解析完成，展示loading...")
            // Skipped when a draft was restored. Passes true before the activity is initialized
            // and false afterwards.
            showLoading(if (initialized) false else true)
        }
        // The preview mode shows the apply button and preview frame and registers `preview_option`
        // both here and in the replace picker. The else branch undoes each of these steps.
        if (viewModel.shouldShowPreview()) {
            canvasTopViewIds.add(R.id.preview_option)
            replacePhotoPicker.addOnCanvasTopOptionViewId(R.id.preview_option)
            if (viewModel.isDynamic()) {
                saveStrategy = DynamicSaveStrategy()
            }
            binding.imageMiddle.visible()
            binding.overlayFrame2.visible()
            binding.imageBottom.setBackgroundResource(R.drawable.bg_editor_preview)
        } else {
            binding.overlayFrame2.gone()
            binding.imageMiddle.visibility = View.GONE
            replacePhotoPicker.removeOnCanvasTopOptionViewId(R.id.preview_option)
            canvasTopViewIds.remove(R.id.preview_option)
        }
        // The template's count wins over the draft's, and it falls back to 0 when neither gives
        // one.
        val imgCount = template?.editImgCount ?: draft?.editImgCount ?: 0

        // With zero images, the AI icon is hidden and its ID is dropped from the canvas-top set.
        // Otherwise it is visible only when `needEditorAI()` allows it.
        binding.iconImage1.visibility = when {
            (imgCount == 0) -> {
                canvasTopViewIds.remove(R.id.ai_option)
                View.GONE
            }

            EditorHolder.instance.needEditorAI() -> View.VISIBLE
            else -> View.GONE
        }

        // If both are given, the template is applied and the draft is ignored.
        if (template != null) {
            binding.stitchingView.applyTemplate(template, isDraftRestored)
        } else if (draft != null) {
            binding.stitchingView.restoreFromDraft(draft)
        }
        // backAction runs once the canvas holds the layers, when editImageCount is known.
        binding.stitchingView.onTemplateConfigFinished = backAction
        val layers = template?.layers ?: draft?.template?.layers
        // The options are built only while `flEditOption` is empty. For example, a second template
        // chosen after the strip exists keeps the old options.
        if (binding.slotFrame4.childCount == 0) {
            // The second argument is true when any template layer, or any draft render object, is
            // named `wp_bg` or `custom_bg`.
            viewModel.initEditOption(
                template?.editImgCount ?: draft?.editImgCount ?: 0,
                layers?.firstOrNull { it.name == "wp_bg" || it.name == "custom_bg" } != null
                        || draft?.renderObjets?.firstOrNull { it.name == "wp_bg" || it.name == "custom_bg" } != null
            )
            setupEditOptionRecycler()
        }

    }

    private fun showTemplatePicker() {
        templatePicker.setData(
            templateViewModel.templateData.value,
            viewModel.getCurrentTemplateId(),
            viewModel.getCurrentTemplateGroupId(),
            binding.stitchingView.editImageCount
        ) { groupId, row ->
            viewModel.curTemplateGroupId = groupId
            viewModel.curTemplateRow = row
            // Clearing this makes the next load show the loading indicator again.
            isDraftRestored = false
            // A cached resource is parsed immediately. Otherwise `pendingAction` is set to 5
            // before the download starts, marking what the later result is for.
            if (FilterCacheChecker.hasTemplateCache(row.template.resourceUrl)) {
                viewModel.parseTemplateRow(row)
            } else {
                pendingAction = 5
                viewModel.downloadTemplate(row)
            }
        }
    }

    /** A layer picked in the layers panel closes the panel; the canvas then selects that layer. */
    private fun onLayerItemClicked() {
        removeLayersView()
    }

    /** The replace-photo guide bubble over the option strip: shown once asked, removed on status 7. */
    private fun showReplaceBubble(show: Boolean) {
        if (show) {
            EditorViews.addReplacePhotoBubble(binding.slotFrame4, binding.photoContainer, binding.toolbarContainer.y)
        } else {
            EditorViews.removeReplacePhotoBubble(binding.photoContainer)
        }
        replaceBubbleShown = show
    }

    fun removeLayersView() {
        // Removes the layers overlay and re-enables touch input on the editor. Failures are
        // printed and swallowed.
        try {
            binding.photoContainer.removeView(layersView)
            binding.stitchingView.setUserInputEnable(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideToolbar() {
        binding.panelLayout.gone()
        binding.bottomBar.gone()

        // A height of 0 means the container has not been measured yet, so the slide is skipped.
        // Otherwise it moves down by its own height over 300 ms.
        if (binding.toolbarContainer.height > 0) {
            binding.toolbarContainer.animate()
                .translationY(binding.toolbarContainer.height.toFloat())
                .setDuration(300).start()
        }
    }

    private fun handleBackAction() {
        if (exitOnBack) {
            viewModel.exitStat(binding.stitchingView.editImageCount)
            finish()
            return
        }
        if (actionPanel == null) {
            actionPanel = binding.viewStub.inflate() as LinearLayout
            actionPanel?.setOnClickListener(this)
        }
        // The panel is re-added to the root if it was detached after an earlier press.
        if (binding.getRoot().indexOfChild(actionPanel) == -1) {
            EditorViews.safeAddView(binding.getRoot(), actionPanel!!)
        }
        // The listeners are reassigned on every back press. Each delegates the exit, cancel or
        // save-draft action.
        actionPanel?.apply {
            findViewById<CardView>(R.id.m)?.setOnClickListener {
                onExitClick(it)
            }
            findViewById<CardView>(R.id.x)?.setOnClickListener {
                onCancelClick(it)
            }
            findViewById<CardView>(R.id.K)?.setOnClickListener {
                onSaveDraftClick(it)
            }
        }
    }

    override fun getStatusBarColor(): Int {
        // The status bar takes its color from the `status_bar` color resource.
        return ContextCompat.getColor(this, R.color.status_bar)
    }

    private var pendingSelectedUri: Uri? = null
    private var pendingPhotoPath: String? = null
    /**
     * After applying the chosen AI function, the picker closes the image option panel, brings the
     * toolbar back and completes whatever picker is current, in that order.
     */
    private val aiFunctionPicker: AIFunctionPicker by lazy {
        AIFunctionPicker(this) {
           if(shouldHandleTap()) {
            binding.photoContainer.removeView(imageOptionView)
            setToolbarVisible(true)
            currentPicker?.complete()
           }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        binding.panelLayout.setOnClickListener(this)
        binding.overlayFrame2.setOnClickListener(this)
        binding.iconImage1.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.imageMiddle.setOnClickListener(this)
        binding.imageBottom.setOnClickListener(this)
        binding.overlayFrame1.setOnClickListener(this)
        layersView.hideView.setOnClickListener(this)
        // The layer list first runs onLayerItemClicked and then selects the tapped object in the
        // stitching view, passing true.
        layersView.setOnItemClickListener {
            onLayerItemClicked()
            binding.stitchingView?.updateSelectObj(it, true)
        }
        // Set callback to sync edit mode with ViewModel; leaving the preview (mode 6) brings back the bars it hid
        binding.stitchingView.editModeChangeCallback = { editMode ->
            if (viewModel.currentWallMode.value == 6 && editMode != 6) showBottomBars()
            viewModel.changeViewMode(editMode)
        }
        // Every layout of the canvas box remeasures it (the first also applies a dynamic template).
        binding.canvasContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> onEditorLayoutReady() }

        // Both prompt views get a 12dp larger touch area and global debouncing, so a rapid double
        // tap is not handled twice.
        ClickUtils.expandClickArea(binding.slotFrame1, 12.dp)
        ClickUtils.applyGlobalDebouncing(binding.slotFrame1, this)
        ClickUtils.expandClickArea(binding.imageTop, 12.dp)
        ClickUtils.applyGlobalDebouncing(binding.imageTop, this)
        binding.stitchingView.setOnClickListener(this)
        // The stitching view reports numeric edit statuses here, and each one decides which panels
        // close or open.
        binding.stitchingView.editStatusChangeCallback = {
            when (it) {
                // idle
                0 -> {
                    Logger.d("EditorView", "STATUS_IDLE")
                    // On idle, the image option panel is closed first if it is shown. Otherwise
                    // the open picker is completed, except the replace picker, which only clears
                    // its selection and stays open.
                    if (imageOptionView.isShown) {
                        binding.photoContainer.removeView(imageOptionView)
                        setToolbarVisible(true)
                    }else if (currentPicker?.isShown == true) {
                        if (currentPicker is EditorReplacePhotoPicker)
                            replacePhotoPicker.removeSelect()
                        else {
                            currentPicker?.complete()
                        }
                    }

                }

                // click
                4 -> {
                    // A tap on a filterable object opens the image options only when the content
                    // frame is empty or holds just the replace bubble, unless the holder's
                    // editType is 5. The replace picker then follows the new selection, and any
                    // other picker is completed. A text object refreshes the open font picker, and
                    // any other tap closes the panel or picker that is shown.
                    Logger.d("EditorView", "STATUS_CLICK ${binding.stitchingView.curSelectedObj?.id}")
                    val curObj = binding.stitchingView.curSelectedObj
                    if (curObj.canApplyFilter() && EditorHolder.instance
                            .editType != 5
                    ) {
                        if (binding.photoContainer.childCount == 0 || (binding.photoContainer.childCount == 1 && replaceBubbleShown)) {
                            showImageOptions()
                        }
                        if (currentPicker is EditorReplacePhotoPicker) {
                            (currentPicker as EditorReplacePhotoPicker).updateSelect(curObj?.name.orEmpty())
                        } else {
                            currentPicker?.complete()
                        }
                    } else if(curObj is TextRenderObject && currentPicker !=null && fontPicker.isShown){
                        fontPicker.updateUI(curObj)
                    } else if (imageOptionView.isShown) {
                        // Đang hiển thị thì sẽ bị đóng
                        binding.photoContainer.removeView(imageOptionView)
                        setToolbarVisible(true)
                        currentPicker?.complete()
                    } else if (currentPicker?.isShown == true) {
                        currentPicker?.complete()
                    }
                }

                // Status 7 hides the replace bubble.
                7 -> showReplaceBubble(false)

                // replace photo of the hit object
                20 -> {
                    // This uses the hit object rather than the selected one, and assumes it is an
                    // ImageRenderObject, since the cast is unchecked and any other type throws a
                    // ClassCastException. The replace picker is given the object's name and
                    // current path before the gallery opens.
                    val curObj = binding.stitchingView.curHitObj
                    if (curObj != null) {
                        (curObj as ImageRenderObject).let {
                            replacePhotoPicker.setReplaceObjInfo(
                                Pair(
                                    it.name.orEmpty(),
                                    it.item.replaceBitmapUri ?: it.item.originBitmapPath.orEmpty()
                                )
                            )
                            openGalleryForReplace()
                        }
                    }
                }

                else -> exitOnBack = false
            }
        }

        // Touches on slotFrame2 are forwarded to handleEditorTouch.
        val viewTouchListener = View.OnTouchListener { view, event ->
            handleEditorTouch(view, event)
        }
        binding.slotFrame2.setOnTouchListener(viewTouchListener)
        lifecycleScope.launch {
            // Each file path the result page emits asks for the work's share package: the draft
            // is saved for sharing with that image, and the view model answers when it is ready.
            StitchingEditorViewModel.createShareEventFlow.collect { filePath ->
                binding.stitchingView.createDraft(backgroundPicker.getBgPatternId())?.let {
                    viewModel.saveDraft(it, binding.stitchingView, true, filePath)
                }
            }
        }
    }

    override fun initView() {
        viewModel.initFromIntent(this, intent)
        // A long collage is stitched on its own screen in photo_container, where back leaves the editor.
        if (EditorHolder.instance.isLongCollage && supportFragmentManager.findFragmentByTag("LongCollageFragment") == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.photo_container, LongCollageFragment.newInstance(viewModel.medias), "LongCollageFragment").commit()
        }
        // A plain map lookup, so an unknown filter id yields null.
        binding.stitchingView.onGetFilterConfig = { filterId: Int -> viewModel.filterIdToFilterMap[filterId] }
        // The intro animation plays only when the intent supplied no media.
        binding.stitchingView.playInitAnimation = viewModel.medias.isEmpty()
        // Keep the shared resource flows active while the activity is alive
        lifecycleScope.launch {
            templateViewModel.templateData.collect()
        }
        lifecycleScope.launch {
            templateViewModel.stickerData.collect()
        }
        lifecycleScope.launch {
            templateViewModel.typefaceData.collect()
        }
        lifecycleScope.launch {
            templateViewModel.filterData.collect()
        }
        lifecycleScope.launch {
            viewModel.templateState.filterNotNull().collect(TemplateCollector(this@StitchingMakeActivity))
        }
        lifecycleScope.launch {
            viewModel.draftState.filterNotNull().collect(DraftCollector(this@StitchingMakeActivity))
        }
        lifecycleScope.launch {
            // The wall mode is the canvas's edit mode; the preview option sets 6.
            viewModel.currentWallMode.collect { binding.stitchingView.editMode = it }
        }
        lifecycleScope.launch {
            // An AI tool's downloaded result (path, type) is compared with the photo it was made from,
            // whose done button replaces the photo; a cut-out for no photo (photo as sticker) is added as a sticker
            optionsController.uiState.collect {
                when (it) {
                    is EditorEvent.LoadingState -> showLoading(false)
                    is EditorEvent.Error -> { hideLoading(); ToastHelper.showError(R.string.w2) }
                    is EditorEvent.Success<*> -> {
                        hideLoading()
                        val path = ((it.res as? Pair<*, *>)?.first ?: it.res) as String
                        val photo = binding.stitchingView.renderObjects.firstOrNull { o -> (o.name ?: o.id) == it.target } as? ImageRenderObject
                        if (it.target.isNullOrEmpty()) on(PickerEvent.AddStickerEvent(0, "", "", File(path).name, path))
                        else ImageComparisonDialog.newInstance(it.target!!, photo?.item?.replaceBitmapUri ?: photo?.item?.originBitmapPath.orEmpty(),
                            path, AIFunction.getEntrance((it.res as Pair<*, *>).second as Int)).showDialog(supportFragmentManager, "ImageComparisonDialog")
                    }
                    else -> {}
                }
            }
        }
        FilterCacheChecker.registerListener(this)
        binding.stitchingView.setViewTreeLifecycleOwner(this)
    }

    fun showBottomBars() {
        // Slides the bar back to its resting offset over 300 ms.
        binding.toolbarContainer.animate().translationY(0f).setDuration(300).start()
        binding.toolbarContainer.visible()
        binding.panelLayout.visible()
        if (viewModel.shouldShowPreview()) {
            binding.bottomBar.visible()
        }
    }

    fun openAdjustPicker(fromImgOption: Boolean = false) {
        // The filter snapshot is taken before the picker changes anything.
        binding.stitchingView.saveFilterSnapshot()
        if (!fromImgOption) {
            // The view is made idle only when the picker opens globally rather than from the image
            // option.
            binding.stitchingView.requestIdle()
        }
        currentPicker = imageAdjustPicker
        // A per-image snapshot is passed only when the picker opens from the image option and the
        // selected object accepts filters; the global snapshot is always passed.
        imageAdjustPicker.setData(
            if (fromImgOption && binding.stitchingView.curSelectedObj.canApplyFilter()) {
                (binding.stitchingView.curSelectedObj as ImageRenderObject).exitOrCreateFilterSnapshot()
            } else {
                null
            },
            viewModel.globalAdjustFilterSnapshot,
            fromImgOption,
        )
        imageAdjustPicker.addSlidUp(binding.photoContainer)
    }

    fun launchWallpaperIntent(intent: Intent) {
        secondaryLauncher.launch(intent)
    }

    override fun loadingProgress(showLoader: Boolean) {
        // Only a true value acts; false does nothing here.
        if (showLoader) showLoading(false)
    }

    fun startImageCrop(bgUri: Uri) {
        pendingAction = 1
        // The aspect ratio is width over height, so a 1080 by 1920 view gives 0.5625. Every crop
        // writes to the same cache file.
        ImageCropDialog.newInstance(
            binding.stitchingView.width.toFloat() / binding.stitchingView.height,
            bgUri,
            Uri.fromFile(File(cacheDir, "crop_bg_image.png"))
        ).showDialog(supportFragmentManager, "ImageCropDialog")
    }

    fun showFontPicker(isAddText: Boolean, initTypefaceId: Int? = null) {
        binding.photoContainer.run {
            // reuse
            if (indexOfChild(fontPicker) != -1) {
                // The cast yields null when nothing or a non-text object is selected.
                fontPicker.showKeyboard((binding.stitchingView.curSelectedObj as? TextRenderObject)?.text)
                return
            }
        }

        val textObj = binding.stitchingView.curSelectedObj as? TextRenderObject
        // When adding, the typeface id comes from initTypefaceId and no object is edited; when
        // editing, both come from the selected text object, which may be null.
        fontPicker.setData(if (isAddText) initTypefaceId else textObj?.typeFaceId,
            editObj = if (isAddText) null else textObj,
            onTextChange = {
                binding.stitchingView.updateTargetTextObj(text = it)
            },
            onColorChange = { color, opacity ->
                binding.stitchingView.updateTargetTextObj(color = color, alpha = opacity)
            },
            onFontSizeChange = { size, sizeProgress ->
                binding.stitchingView.updateTargetTextObj(fontSize = size)
            },
            onFontSelected = { fontObj ->
                if (fontObj.id != 0 && !FilterCacheChecker.hasTypefaceCache(fontObj.resourceUrl)) {
                    // A font with a nonzero id and no cached file is downloaded instead of
                    // applied; id 0 or a cached font is applied at once.
                    viewModel.downloadTypeface(fontObj)
                } else {
                    binding.stitchingView.getCacheTypeface(
                        fontObj.id,
                        FilterCacheChecker.getFontPath(fontObj.resourceUrl),
                        fontObj.scriptName
                    )
                    // With no selection, a new text object holding the default string is added in
                    // this font; otherwise the selection takes the font.
                    if (binding.stitchingView.curSelectedObj == null) {
                        binding.stitchingView.addText(getString(R.string.text_watermark_0), fontObj)
                    } else {
                        binding.stitchingView.updateTargetTextObj(
                            fontId = fontObj.id,
                            fontResourceName = fontObj.scriptName,
                            fontPath = FilterCacheChecker.getFontPath(fontObj.resourceUrl)
                        )
                    }
                }
            }
        )
        pendingAction = 10
        fontPicker.addSlidUp(binding.photoContainer)
        // currentPicker is set only on this path, so the reuse branch leaves it unchanged.
        currentPicker = fontPicker
    }

    var pendingIntValue = 0
    var lastKeyboardHeight = 0

    /**
     * Each branch tests the event's subtype, so the first matching type wins and events of any
     * other type fall through with no effect.
     */
    override fun on(event: PickerEvent) {
        when {
            event is PickerEvent.PickerCancel -> {
                // Cancelling discards the objects the editor has set aside as might-delete-later.
                // Confirming keeps them and only passes that list to the usage log.
                binding.stitchingView.dropMightDeleteLater()
            }

            event is PickerEvent.PickerConfirm -> {
                /**
                 * log what stickers / fonts user picked then re-render everything in one pass
                 */
                viewModel.logPickerUse(
                    this,
                    stickerPicker.stickerRecords,
                    fontPicker.addRecords,
                    binding.stitchingView.getMightDeleteLaterList()
                )
                // ensureAllRender returns a count, which is added to the counter rather than
                // incremented by one. A return of 3 raises the counter by 3.
                colorChangeCount += binding.stitchingView.ensureAllRender()

                if (currentPicker is EditorReplacePhotoPicker) {
                    // Runs only when the picker stored in currentPicker is a replace-photo picker;
                    // other pickers leave the edit mode as it is.
                    binding.stitchingView.editMode = 1
                }
            }

            event is PickerEvent.PickerDownEnd -> {
                setToolbarVisible(true)
                // The toolbar is shown again and pending state is cleared once the picker has
                // finished sliding down, whichever picker it was.
                clearPendingState()
            }

            event is PickerEvent.BackgroundPickerCancel -> {
                binding.stitchingView.dropCurrentBackgroundLayer()
            }

            event is PickerEvent.LayoutPickerCancel -> {
                // TemplatePickerConfirm stores 0 through ensureCanvasFrom, and LayoutPickerConfirm
                // stores 1. When the last committed canvas came from a template, cancelling the
                // layout picker reparses the current template row to undo the preview; otherwise
                // it falls back to the layout carried by the event.
                if (
                    viewModel.lastCanvasFrom == 0
                ) {
                    val currentTemplate = viewModel.curTemplateRow
                    if (currentTemplate != null) {
                        isDraftRestored = true
                        viewModel.parseTemplateRow(currentTemplate)
                    }
                } else {
                    val layoutEntity = event.layoutEntity
                    if (layoutEntity != null) {
                        // A different layout is reloaded in full. When the previewed layout equals
                        // the current one, only its edge scale and radius are applied again.
                        if (layoutEntity != viewModel.curLayoutEntity) {
                            isDraftRestored = true
                            viewModel.switchLayout(
                                resources.assets,
                                layoutEntity
                            )
                        } else {
                            // The work runs on lifecycleScope, so the 50 ms wait and the view
                            // calls are cancelled if the activity's lifecycle ends first.
                            lifecycleScope.launch {
                                delay(50L)
                                // The quotient is a relative factor, the same kind of value
                                // EdgeEvent passes. With a layout edge scale of 1.2 and a view
                                // edge scale of 0.8, it passes 1.5.
                                binding.stitchingView.postZoomEdge(
                                    layoutEntity.edgeScale / binding.stitchingView.edgeScale
                                )
                                binding.stitchingView.changeRadius(layoutEntity.radius)
                            }
                        }
                    }
                }
            }

            event is PickerEvent.LayoutPickerConfirm -> {
                viewModel.currentCanvasFrom = 1
                isDraftRestored = false
                // After a layout is committed, the canvas backup is destroyed, the background
                // picker is reset and the draft flag is cleared, so no earlier state is kept for
                // restoring.
                binding.stitchingView.destroyCanvasBackup()
                backgroundPicker.reset()
            }

            event is PickerEvent.TemplatePickerCancel -> {
                // Mirror of the layout cancel: if the last committed canvas came from a layout,
                // that layout is reloaded; otherwise the template row the event carries may be
                // restored.
                if (viewModel.lastCanvasFrom == 1) {
                    val currentLayout = viewModel.curLayoutEntity
                    if (currentLayout != null) {
                        isDraftRestored = true
                        viewModel.switchLayout(
                            resources.assets,
                            currentLayout
                        )
                    }
                } else {
                    val lastRow = event.lastTemplateRow
                    if (lastRow != null) {
                        val currentTemplate = viewModel.curTemplateRow
                        val template = currentTemplate?.template
                        // The row is reparsed only when there is no current template or its id
                        // differs from the last row's. curTemplateRow is assigned after parsing,
                        // so parseTemplateRow still sees the old value.
                        if (template == null || lastRow.template.id != template.id) {
                            isDraftRestored = true
                            viewModel.parseTemplateRow(lastRow)
                            viewModel.curTemplateRow = lastRow
                        }
                    }
                }
            }

            event is PickerEvent.TemplatePickerConfirm -> {
                // Committing a template stores 0 as the canvas source, which the layout cancel
                // branch later reads.
                viewModel.ensureCanvasFrom(0)
                isDraftRestored = false
                binding.stitchingView.destroyCanvasBackup()
                backgroundPicker.reset()
                colorChangeCount++
            }

            event is PickerEvent.RadiusEvent -> {
                binding.stitchingView.changeRadius(event.radius)
                colorChangeCount++
            }

            event is PickerEvent.EdgeEvent -> {
                binding.stitchingView.postZoomEdge(event.deltaScale)
                colorChangeCount++
            }

            event is PickerEvent.SwitchLayoutEvent -> {
                isDraftRestored = false
                viewModel.switchLayout(
                    resources.assets,
                    (event as PickerEvent.SwitchLayoutEvent).entity
                )
                colorChangeCount++
            }

            event is PickerEvent.ColorPalette -> {
                // A new colour picker is built each time the palette is opened. Its colour
                // callback forwards the colour and the from-user flag to the picker's
                // onColorPicked.
                val picker = EditorColorPicker(this)
                picker.setColorListener { color, fromUser ->
                    picker.onColorPicked(
                        color,
                        fromUser
                    )
                }
                picker.addSlidUp(binding.photoContainer)
                currentPicker = picker
            }

            event is PickerEvent.RatioEvent -> {
                // RatioEvent only previews a ratio. RatioCancel passes the saved lastRatio with
                // true to go back, and RatioConfirm commits through confirmChangeCanvasRatio.
                binding.stitchingView.changeCanvasRatio(
                    (event as PickerEvent.RatioEvent).ratio
                )
                colorChangeCount++
            }

            event is PickerEvent.RatioCancel -> {
                binding.stitchingView.changeCanvasRatio(
                    (event as PickerEvent.RatioCancel).lastRatio,
                    true
                )
            }
            event is PickerEvent.RatioConfirm -> {
                binding.stitchingView.confirmChangeCanvasRatio()
            }

            event is PickerEvent.FilterResult -> {
                val bean = event.lutResult.curFilter
                val resourceUrl = bean?.filter?.colorImg
                // A result with a colour image is applied to the selected object when that object
                // is an ImageRenderObject, otherwise null is passed. A missing groupId becomes an
                // empty string. A result with no colour image changes the editor only when its
                // intensity is exactly 0f.
                if (resourceUrl != null) {
                    applyLut(
                        bean.filter.id,
                        bean.filter.colorImg,
                        event.lutResult.filterGroup ?: "",
                        event.lutResult.intensity,
                        false,
                        binding.stitchingView.curSelectedObj as? ImageRenderObject
                    )
                } else if (event.lutResult.intensity == 0f) {
                    binding.stitchingView.banFilter()
                }
                // Whichever branch ran, the saved global filter snapshot is dropped and the filter
                // picker is reset.
                viewModel.globalFilterSnapshot = null
                filterPicker.reset()
                colorChangeCount++
            }

            event is PickerEvent.FilterEvent -> {
                val resourceUrl = event.filter?.filter?.colorImg
                if (resourceUrl != null) {
                    // A cached filter is applied at once and the seekbar is shown. An uncached one
                    // stores 6 in pendingAction and starts a download, so nothing is applied yet.
                    if (FilterCacheChecker.hasFilterCache(
                            event.filter.filter.colorImg
                        )
                    ) {
                        filterPicker.showSeekbar()
                        applyLut(
                            event.filter.filter.id,
                            event.filter.filter.colorImg,
                            event.groupId ?: "",
                            event.intensity,
                            viewModel.curFilterRow == event.filter
                        )
                        viewModel.curFilterRow = event.filter
                    } else {
                        pendingAction = 6
                        viewModel.downloadFilter(event.filter)
                    }
                } else {
                    // A filter event with no colour image removes the filter from the editor.
                    binding.stitchingView.banFilter()
                }
                colorChangeCount++
            }

            event is PickerEvent.FilterPickerCancel -> {
                // Restores the snapshot the editor holds, undoing filter previews made while the
                // picker was open; FilterPickerConfirm below does nothing.
                binding.stitchingView.restoreFilterSnapshot()
            }

            event is PickerEvent.FilterPickerConfirm -> {}
            event is PickerEvent.TextChangeEvent -> {
                binding.stitchingView.updateTargetTextObj(
                    (event as PickerEvent.TextChangeEvent).id,
                    (event as PickerEvent.TextChangeEvent).text,
                    (event as PickerEvent.TextChangeEvent).color,
                    (event as PickerEvent.TextChangeEvent).alpha,
                    (event as PickerEvent.TextChangeEvent).bgColor,
                    (event as PickerEvent.TextChangeEvent).bgAlpha,
                    (event as PickerEvent.TextChangeEvent).fontId,
                    (event as PickerEvent.TextChangeEvent).fontResourceName,
                    (event as PickerEvent.TextChangeEvent).fontPath,
                    true
                )
                colorChangeCount++
            }

            event is PickerEvent.BatchReplace -> {
                pendingAction = 11
                // The event's count is used as both the edit limit and the selection limit, so the
                // gallery allows exactly as many photos as are being replaced.
                galleryLauncher.launch(
                    GallerySelectPhotoActivity.getIntent(
                        context = this,
                        minCount = (event as PickerEvent.BatchReplace).count,
                        maxCount = (event as PickerEvent.BatchReplace).count,
                        from = "back_with_result"
                    )
                )
                colorChangeCount++
            }

            event is PickerEvent.ReplacePhoto -> {
                // Counted as an edit as soon as the gallery is opened, before any photo is chosen.
                openGalleryForReplace()
                colorChangeCount++
            }

            event is PickerEvent.UpdateSelect -> {
                binding.stitchingView.updateSelectObj(
                    (event as PickerEvent.UpdateSelect).name.orEmpty()
                )
            }

            event is PickerEvent.AiFunctionEvent -> {
                optionsController.handleAIFunction(
                    this,
                    event
                )
            }

            event is PickerEvent.AdjustEvent -> {
                binding.stitchingView.applyFilterSnapshot(
                    (event as PickerEvent.AdjustEvent).filterSnapshot
                )
                colorChangeCount++
            }

            event is PickerEvent.BanBackground -> {
                binding.stitchingView.changeBackground(
                    newColor = null,
                    newImageUri = null
                )
                colorChangeCount++
            }

            event is PickerEvent.PickPhotoBackground -> {
                // Opens the gallery for one photo only and does not bump the counter here; the
                // result is matched through pendingAction.
                pendingAction = 1
                galleryLauncher.launch(
                    GallerySelectPhotoActivity.getIntent(
                        context = this,
                        maxCount = 1,
                        from = "back_with_result"
                    )
                )
            }

            event is PickerEvent.ChangeBackgroundEvent -> {
                // A solid colour takes priority over a background row. If both are null, nothing
                // changes, yet the counter is still raised.
                if ((event as PickerEvent.ChangeBackgroundEvent).colorBean != null) {
                    binding.stitchingView.changeBackground(
                        newColor = (event as PickerEvent.ChangeBackgroundEvent).colorBean!!.solidColor
                    )
                } else if ((event as PickerEvent.ChangeBackgroundEvent).backgroundRow != null) {
                    // A cached background image goes straight to cropping through a file Uri built
                    // from getFontPath. Otherwise 12 is stored and the image is downloaded first.
                    if (FilterCacheChecker.hasTypefaceCache(
                            (event as PickerEvent.ChangeBackgroundEvent).backgroundRow!!.background.backgroundImg
                        )
                    ) {
                        startImageCrop(
                            Uri.fromFile(
                                File(
                                    FilterCacheChecker.getFontPath(
                                        (event as PickerEvent.ChangeBackgroundEvent).backgroundRow!!.background.backgroundImg
                                    )
                                )
                            )
                        )
                    } else {
                        pendingAction = 12
                        viewModel.downloadBackgroundImg(
                            (event as PickerEvent.ChangeBackgroundEvent).backgroundRow!!.background.backgroundImg
                        )
                    }
                }
                colorChangeCount++
            }

            event is PickerEvent.SwapLayerEvent -> {
                // The layer at index from is moved to index to; this class does not check the
                // indices.
                binding.stitchingView.moveLayer(
                    (event as PickerEvent.SwapLayerEvent).from,
                    (event as PickerEvent.SwapLayerEvent).to
                )
                colorChangeCount++
            }

            event is PickerEvent.ChangeForegroundEvent -> {
                // pendingAction is set before the cache check, so it holds 13 in both branches.
                // The cached path applies the foreground at once with false.
                pendingAction = 13
                if (FilterCacheChecker.hasTypefaceCache(
                        (event as PickerEvent.ChangeForegroundEvent).resourceUrl
                    )
                ) {
                    binding.stitchingView.changeForeground(
                        Uri.fromFile(
                            File(
                                FilterCacheChecker.getFontPath(
                                    (event as PickerEvent.ChangeForegroundEvent).resourceUrl
                                )
                            )
                        ),
                        false
                    )
                } else {
                    viewModel.downloadBackgroundImg(
                        (event as PickerEvent.ChangeForegroundEvent).resourceUrl
                    )
                }
                colorChangeCount++
            }

            event is PickerEvent.ControlEditorFgEvent -> {
                binding.iconImage2.setImageBitmap(
                    (event as PickerEvent.ControlEditorFgEvent).bitmap
                )
                // The preview image is hidden when the bitmap is null and shown otherwise, so
                // clearing the bitmap also removes its space.
                binding.iconImage2.visibility = if ((event as PickerEvent.ControlEditorFgEvent).bitmap == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            event is PickerEvent.LaunchWallpaperIntentEvent -> {
                // The supplied intent goes through the shared launcher without touching
                // pendingAction, which keeps whatever code it last held.
                launchWallpaperIntent((event as PickerEvent.LaunchWallpaperIntentEvent).intent)
            }

            event is PickerEvent.PickPhotoAsStickerEvent -> {
                pendingAction = 14
                // Asks the gallery for a single photo in sticker style; 14 in pendingAction marks
                // the result for sticker handling.
                galleryLauncher.launch(
                    GallerySelectPhotoActivity.getIntent(
                        context = this,
                        minCount = 1,
                        maxCount = 1,
                        from = "back_with_result",
                        pickStyleSticker = true
                    )
                )
            }

            event is PickerEvent.AddStickerEvent -> {
                // The id and the name each get the current millisecond clock appended, so adding
                // the same sticker twice yields distinct objects. An id of 7 becomes "7_" followed
                // by the clock value. The clock is read twice, so the two suffixes can differ.
                binding.stitchingView.addSticker(
                    id = "${(event as PickerEvent.AddStickerEvent).id}_" + System.currentTimeMillis(),
                    name = (event as PickerEvent.AddStickerEvent).name + "_" + System.currentTimeMillis(),
                    uri = (event as PickerEvent.AddStickerEvent).uriOrPath.toUri(),
                    objTag = "sticker"
                )
                // The click record keeps the raw id, name and pack data without the time suffix,
                // so repeated adds of one sticker are recorded under the same id.
                editorState.addClickRecord(
                    (event as PickerEvent.AddStickerEvent).id,
                    (event as PickerEvent.AddStickerEvent).name,
                    (event as PickerEvent.AddStickerEvent).packId,
                    (event as PickerEvent.AddStickerEvent).packName,
                    (event as PickerEvent.AddStickerEvent).uriOrPath
                )
            }

        }
    }

    /**
     * Any value that no callback branch matches, UNKNOWN included, only hides the loading
     * indicator in onFinish and onCropFinish.
     */
    internal var pendingAction = UNKNOWN
    /**
     * This is true only after a titleText click while the title shows string k, and it is set just
     * before reloadEditor runs.
     */
    private var hasPendingDraft = false

    private var backAction: () -> Unit = { showGuideIfNeeded() }

    override fun setViewBindingRootNavBarPadding() = false

    override fun setViewBindingRootStatusBarPadding() = false

    /**
     * This sets ADD_GALLERY rather than REPLACE_GALLERY.
     */
    fun openGalleryForReplace() {
        pendingAction = ADD_GALLERY
        galleryLauncher.launch(
            GallerySelectPhotoActivity.getIntent(
                this,
                1,
                1,
                from = "back_with_result",
                returnResult = true
            )
        )
    }

    /**
     * When a row is tapped and its pack is cached with a non-null sticker, the sticker is added at
     * once through onEvent. Any other case, including a cached pack with no sticker, is handed to
     * the view model to download.
     */
    fun showStickerPicker() {
        stickerPicker.setData(
            viewModel.curStickerTab?.stickerPack?.tableCode,
            templateViewModel.stickerData.value
        ) { row, zipUrl, packId, packName ->
            if (FilterCacheChecker.hasStickerCache(zipUrl) && row.sticker != null) {
                val stickerPath =
                    FilterCacheChecker.getStickerImgPath(zipUrl, row.sticker.resourceName)
                on(
                    PickerEvent.AddStickerEvent(
                        row.sticker.id, packId, packName, row.sticker.resourceName, stickerPath
                    )
                )
            } else {
                viewModel.downloadSticker(row, zipUrl)
            }
        }
        stickerPicker.addSlidUp(binding.photoContainer)
        currentPicker = stickerPicker
    }

    /**
     * Loading is hidden and the SeamlessRemovalDialog is removed before the result is checked, so
     * a failed generation still clears the UI. Errors during fragment removal are printed and then
     * ignored.
     */
    override fun onAIGenerateFinish(objName: String?, res: String?) {
        hideLoading()
        if (binding.stitchingView.editMode != 2) {
            currentPicker?.removeSlidDown()
        }
        try {
            val findFragmentByTag = supportFragmentManager.findFragmentByTag("SeamlessRemovalDialog")

            if (findFragmentByTag != null) {
                supportFragmentManager.beginTransaction().remove(findFragmentByTag).commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A null or empty result stops here and leaves the editor content unchanged.
        if (res.isNullOrEmpty()) return
        binding.stitchingView.replace(res, name = objName)
        exitOnBack = false
        binding.stitchingView.updateSelectObj(objName.orEmpty())
        // In editMode 2 the replace picker stays open and shows the new image. In any other mode
        // the picker has already slid down and the image options are shown instead.
        if (binding.stitchingView.editMode == 2) {
            replacePhotoPicker.updateCurrent(res)
        } else {
            // 延迟弹出 imageOptionView
            lifecycleScope.launch {
                delay(300)
                // The parent check keeps the option view from being added twice if it appeared
                // during the delay.
                if (imageOptionView.parent == null) {
                    showImageOptions()
                }
            }
        }
        showGuideIfNeeded()
    }

    /**
     * The view model is told about every download first, and the UI then reacts according to
     * pendingAction. LOAD_TEMPLATE does not hide loading here.
     */
    override fun onFinish(task: Task) {
        if (lifecycle.currentState < Lifecycle.State.STARTED) return
        viewModel.onDownloadFinish(task)
        when (pendingAction) {
            LOAD_FILTER -> {
                hideLoading()
                filterPicker.showSeekbar()
                val curFilterRow = viewModel.curFilterRow
                if (curFilterRow != null) {
                    val filter = curFilterRow.filter
                    if (filter != null) {
                        val colorImg = filter.colorImg
                        if (colorImg != null) {
                            // The filter is applied at 100f with an empty group id when none is
                            // set, and only when the row, the filter and colorImg are all
                            // non-null. Otherwise only the seek bar appears.
                            applyLut(
                                filter.id,
                                colorImg,
                                viewModel.curFilterGroupId ?: "",
                                100f,
                                false
                            )
                        }
                    }
                }
            }
            LOAD_LETTER -> {
                hideLoading()
                // LOAD_LETTER and FOREGROUND both turn the downloaded URL into a local file path
                // through getFontPath and pass it on as a file Uri.
                val fontPath = FilterCacheChecker.getFontPath(task.url)
                val uri = Uri.fromFile(File(fontPath))
                startImageCrop(uri)
            }
            FOREGROUND -> {
                hideLoading()
                val fontPath = FilterCacheChecker.getFontPath(task.url)
                val uri = Uri.fromFile(File(fontPath))
                binding.stitchingView.changeForeground(uri, false)
            }
            LOAD_TEMPLATE -> viewModel.curTemplateRow?.let {
                // The row is stored in EditorHolder before it is parsed.
                EditorHolder.instance.templateRow = it
                viewModel.parseTemplateRow(it)
            }
            else -> hideLoading()
        }
    }

    override fun onBackPressed() {
        // When contentFrame holds any child, back goes to the base handling; otherwise it goes to
        // handleBackAction.
        if (binding.photoContainer.childCount > 0) {
            super.onBackPressed()
        } else {
            handleBackAction()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FilterCacheChecker.unregisterListener(this)
        // The editor view is recycled after super.onDestroy, so it must not be used afterwards.
        binding.stitchingView.recycle()
    }

    /**
     * The same lifecycle guard as onFinish applies here. For LOAD_FILTER the seek bar that
     * onFinish would have shown is hidden.
     */
    override fun onError(task: Task, msg: String?) {
        if (lifecycle.currentState < Lifecycle.State.STARTED) {
            return
        }
        viewModel.onDownloadError(task, msg)
        hideLoading()
        ToastHelper.showError(R.string.w2)
        when (pendingAction) {
            3 -> pendingAction = 10
            LOAD_FILTER -> filterPicker.hideSeekBar()
        }
    }

    /**
     * Download start and progress are not shown anywhere.
     */
    override fun onStart(task: Task) {
    }

    override fun onProgress(task: Task, progress: Float) {
    }

    override fun onClick(v: View) {
        if (app.util.ClickUtils.isFastDoubleClick()) {
            return
        }
        // While the layers view is shown, any click only hides it, so the other buttons do nothing
        // until it is closed.
        if (layersView.isShown) {
            removeLayersView()
            return
        }
        when (v) {
            layersView.hideView -> removeLayersView()
            binding.overlayFrame2 -> {

                showLoading(false)

                // When the current picker is a replace picker, it is removed and the editor's
                // vertical shift is reset; otherwise pendingAction is cleared. The view-mode
                // change is posted so that it runs after the current view updates.
                lifecycleScope.launch {
                    if (currentPicker is EditorReplacePhotoPicker) {
                        binding.photoContainer.removeView(currentPicker!!)
                        binding.stitchingView.translationY = 0f
                    } else pendingAction = UNKNOWN
                    val updateLottieImageAssets = viewModel.updateLottieImageAssets(this@StitchingMakeActivity)
                    binding.stitchingView.updateLottieImageAssets(updateLottieImageAssets)
                    binding.toolbarContainer.gone()
                    hideLoading()
                    binding.stitchingView.post { viewModel.changeViewMode(6) }
                    if (replaceBubbleShown) {
                        EditorViews.removeReplacePhotoBubble(binding.photoContainer)
                        replaceBubbleShown = false
                    }
                }
            }
            binding.iconImage1->{
                // The button toggles: it closes the image options if they are open, otherwise it
                // opens the AI picker.
                if (binding.photoContainer.indexOfChild(imageOptionView) != -1) {
                    binding.photoContainer.removeView(imageOptionView)
                    binding.stitchingView.requestIdle()
                } else {
                    val aiPicker = aiFunctionPicker
                    val views = binding.stitchingView.renderObjects
                    // Only ImageRenderObjects with stickerType 0 that are not the background layer
                    // are listed, so the cast below cannot fail. Each becomes a pair of its name
                    // (or its id) and its replacement URI, origin path or an empty string.
                    aiPicker.setData(views.filter {
                        it is ImageRenderObject && it.item.stickerType == 0 && !it.item.isBgLayer
                    }.map {
                        val name = it.name ?: it.id
                        it as ImageRenderObject
                        val imagePath = it.item.replaceBitmapUri ?: it.item.originBitmapPath ?: ""
                        Pair(name, imagePath)
                    }.toMutableList())
                    aiFunctionPicker.addSlidUp(binding.photoContainer)
                    currentPicker = aiFunctionPicker
                }
            }
            binding.panelLayout -> {
                binding.stitchingView.requestIdle()
                binding.photoContainer.removeView(imageOptionView)
            }
            binding.slotFrame1 -> {
                handleBackAction()
            }
            binding.imageMiddle, binding.imageBottom, binding.titleText -> {
                // imageBottom always leaves this false.
                hasPendingDraft = v == binding.titleText && binding.titleText.text == getString(R.string.k)
                // The apply view (shown for wallpapers) saves the work and sets it as the wallpaper.
                isDraftRestored = v == binding.imageMiddle
                reloadEditor()
            }
            binding.overlayFrame1 -> {
                binding.stitchingView.requestIdle()
                EditorViews.addLayersView(
                    binding.photoContainer,
                    layersView,
                    binding.canvasContainer.bottom,
                    binding.stitchingView.renderObjects
                )
                // Editor input stays off while the layers view is shown.
                binding.stitchingView.setUserInputEnable(false)
            }
        }
    }

    /**
     * A null result is treated as a failure with an error toast. Otherwise the output Uri is read
     * from the uCrop output extra, and every branch hides loading.
     */
    override fun onCropFinish(result: CropResult?) {
        if (result == null) {
            hideLoading()
            ToastHelper.showError(R.string.w2)
            return
        }
        when (pendingAction) {
            CROP_BACKGROUND -> {
                binding.stitchingView.changeBackground(
                    null, result.resultData.get(
                        "com.yalantis.ucrop.OutputUri",
                        Uri::class.java
                    ), false
                )
                hideLoading()
            }
            REPLACE_GALLERY -> {
                // The selected object is replaced only when the output Uri is present.
                result.resultData.get("com.yalantis.ucrop.OutputUri", Uri::class.java)?.let {
                    binding.stitchingView.replace(it.toString(), true)
                }

                hideLoading()
            }
            else -> hideLoading()
        }
    }

    /**
     * With a count of 0 the call leaves exitOnBack unchanged.
     */
    fun clearPendingState() {
        if (colorChangeCount > 0) {
            exitOnBack = false
            colorChangeCount = 0
        }
    }

    // Accepts a tap only if 300 ms have passed since the last accepted one and the
    // layers view is hidden; an open layers view is closed instead.
    fun shouldHandleTap(): Boolean {
        // Rejected taps leave the time unchanged. With the last accepted tap at 1000, a tap at
        // 1250 is dropped and a tap at 1310 passes.
        return if (SystemClock.uptimeMillis() - lastActionTime < 300
            || layersView.isShown) {
            if (layersView.isShown) {
                removeLayersView()
            }
            false
        } else {
            lastActionTime = SystemClock.uptimeMillis()
            true
        }
    }

    fun showGuideIfNeeded() {
        // The tag lookup keeps a second guide dialog from stacking on an open one.
        if (
            EditorHolder.instance.needShowGuide()
            && binding.stitchingView.editImageCount >= 2
            && AppPrefs.needShowEditorGuide()
            && supportFragmentManager.findFragmentByTag("GuideDialog") == null
        ) {
            hideLoading()
            // Before STARTED, no dialog is shown and none is tagged, so a later call can show the
            // guide.
            if (lifecycle.currentState == Lifecycle.State.RESUMED
                || lifecycle.currentState == Lifecycle.State.STARTED) {
                val dialog = EditorGuideDialog.newInstance()
                dialog.showDialog(supportFragmentManager, "GuideDialog")
            }
        } else {
            hideLoading()
        }
    }

    fun showImageOptions() {
        if (layersView.isShown) {
            removeLayersView()
        }
        EditorViews.safeAddView(binding.photoContainer, imageOptionView)
        // A null template state leaves the AI tool shown.
        viewModel.templateState.value?.let {
            if (it.editImgCount == 0) {
                imageOptionView.hideAITool()
            }
        }
    }

    fun openFilterFragment(curObj: ImageRenderObject) {
        pendingAction = 0
        // The back stack entry lets Back return to the editor. Committing with state loss also
        // works after the state is saved, but the change may be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(
                binding.photoContainer.id,
                LutSingleFragment.newInstance(
                    curObj.item.replaceBitmapUri ?: curObj.item.originBitmapPath,
                    curObj.filterSnapshot?.filterIntensity ?: 100f,
                    curObj.filterSnapshot?.filterGroupId,
                    curObj.filterSnapshot?.filterColorImg,
                    curObj.filterSnapshot?.filterId
                )
            ).addToBackStack("LutSingleFragment").commitAllowingStateLoss()
    }
}
