/*
 * Runs a collage editor screen that opens one picker panel at a time over a central editor view.
 * Each picker is built on first use and, in most modes, gets animCallback, which moves the editor
 * view and the canvas top-option strip up while a panel slides in and back down as it slides out.
 * onEditorLayoutReady measures the layout, sets the offsets animCallback depends on, and on its
 * first run applies a dynamic template or hides the loading overlay. saveDocument hands the editor
 * view, view model and gallery launcher to a SaveStrategy on the IO dispatcher.
 */
package com.quanotra.photoeditor.ui.editor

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
import com.quanotra.photoeditor.ui.editor.picker.AIFunctionPicker
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.EditorImageOptionView
import com.quanotra.photoeditor.ui.editor.picker.EditorRatioPicker
import com.quanotra.photoeditor.ui.editor.picker.EditorReplacePhotoPicker
import com.quanotra.photoeditor.ui.editor.picker.EditorTemplatePicker
import com.quanotra.photoeditor.ui.editor.picker.adjust.EditorImageAdjustPicker
import com.quanotra.photoeditor.ui.editor.picker.background.EditorBackgroundPicker
import com.quanotra.photoeditor.ui.editor.picker.background.EditorSimpleBackgroundPicker
import com.quanotra.photoeditor.ui.editor.picker.filter.EditorFilterPicker
import com.quanotra.photoeditor.ui.editor.picker.font.EditorFontPicker
import com.quanotra.photoeditor.ui.editor.picker.layers.EditorLayersView
import com.quanotra.photoeditor.ui.editor.picker.layout.EditorLayoutPicker
import com.quanotra.photoeditor.ui.editor.picker.sticker.EditorStickerPicker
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

class StitchingMakeActivity : BaseActivity<ActivityCollageEditorBinding>(), LoadingCallback, ImageCropListener,
    EventHandler {
    companion object

    internal var cachedTemplate: ImageCropDialog? = null

    /**
     * Koin's viewModel delegate resolves each view model lazily, on first access.
     */
    private val viewModel: StitchingEditorViewModel by viewModel()
    private val aiViewModel: AIEditorViewModel by viewModel()
    private val resourceViewModel: EditorResourceViewModel by viewModel()
    private val userViewModel: UserViewModel by viewModel()
    private var isFirstResume = true
    private var replaceBubbleShown = false
    private var templateApplied = false
    /**
     * Chooses the loading text in saveDocument and whether the save receives the isApplyWallpaper
     * extra.
     */
    private var isDraftRestored = false
    private var lastActionTime = 0L
    private var colorChangeCount = 0
    private var pendingStage: Int = 0
    private var optionContainer: LinearLayout? = null

    /**
     * These pickers are lazy, so animCallback, declared further down, is already set when a picker
     * is first read; an eager initializer here would run before animCallback exists.
     */
    private val aiPicker by lazy { EditorReplacePhotoPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback } }
    private val filterPicker by lazy { EditorRatioPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback } }
    /**
     * In embed mode the simple background picker gets no animCallback, so opening it never moves
     * the editor.
     */
    private val backgroundPicker by lazy {
        if (EditorHolder.holder.instance.useEmbedPicker()){
            EditorSimpleBackgroundPicker(this)
        }else{
            EditorBackgroundPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback }
        }
    }
    private val editorStateLazy by lazy { EditorStickerPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback } }
    /**
     * When editType is 5 the template picker gets no animCallback.
     */
    private val templatePicker by lazy {
        if (EditorHolder.holder.instance.editType == 5) {
            AICollageEditorTemplatePicker(this)
        } else {
            EditorTemplatePicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback }
        }
    }
    private val fontPicker by lazy { EditorFontPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback } }
    private val layoutPicker by lazy { EditorLayoutPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback } }
    /**
     * The filter picker is always this type; only its animCallback is dropped in embed mode.
     */
    private val editorFilterPicker by lazy {
        EditorFilterPicker(this).apply {
            animCallback = if (EditorHolder.holder.instance.useEmbedPicker()) null else this@StitchingMakeActivity.animCallback
        }
    }
    private val aiFunctionPicker by lazy { AIFunctionPicker(this) }
    private val adjustPicker by lazy { EditorImageAdjustPicker(this).apply { animCallback = this@StitchingMakeActivity.animCallback } }
    /**
     * animCallback reads this to decide which top-option children stay visible, and clears it once
     * a panel has fully closed.
     */
    private var currentPicker: BasePicker? = null
    /**
     * A full-width bar 114 dp tall, pinned to the bottom of its FrameLayout parent.
     */
    private val imageOptionView by lazy {
        EditorImageOptionView(this).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtil.getDp(114)).apply {
                gravity = Gravity.BOTTOM
            }
        }
    }
    private val layersView by lazy { EditorLayersView(this) }

    /**
     * Launchers are registered while the activity is being constructed, because the Activity
     * Result API requires registration before the activity is started.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleGalleryResult(this, result)
    }

    private val editLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleEditResult(result)
    }

    /**
     * Negative translation applied to editorView while a panel is open; 0 means it is not shifted.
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
                binding.editorView.translationY = adjustY
            }

            // Example: keyboardHeight 150 and panel height 500 give bottomPadding -350, which
            // lifts the strip right above the panel.
            if (bottom>keyboardHeight){
                bottomPadding = keyboardHeight-bottom
                binding.llCanvasTopOption.translationY = bottomPadding + 0f
            }
            // Once the panel covers slotFrame3, only the current picker's own top-option ids stay
            // visible; a picker without such options hides the whole strip.
            if (bottom > binding.slotFrame3.height) {
                if (currentPicker != null && currentPicker!!.hasCanvasOnTopOption()) {
                    binding.llCanvasTopOption.children.forEach {
                        it.visibility =
                            if (currentPicker!!.getOnCanvasTopViewIds().contains(it.id)) View.VISIBLE else View.GONE
                    }
                }else{
                    binding.llCanvasTopOption.gone()
                }
            }
            lastPickerHeight = bottom
        } else {
            // Example: shrinking from 500 to 200 gives heightDiff 300, so an editor at -150 would
            // move to 150, which is clamped to 0.
            val heightDiff = lastPickerHeight - bottom
            lastPickerHeight = bottom
            if (adjustY < 0) {
                var tempY = binding.editorView.translationY + heightDiff
                if (tempY > 0) tempY = 0f
                binding.editorView.translationY = tempY
            }

            if (bottomPadding < 0) {
                var tempY = binding.llCanvasTopOption.translationY + heightDiff
                if (tempY > 0) tempY = 0f
                binding.llCanvasTopOption.translationY = tempY
            }
            // Height 0 means the panel is fully closed, so both translations reset and the strip
            // returns to its default children; when editMode is 6 the strip is left as it is.
            if (bottom == 0){
                binding.editorView.translationY = 0f
                if (binding.editorView.editMode != 6) {
                    binding.llCanvasTopOption.translationY = 0f
                    binding.llCanvasTopOption.visible()
                    binding.llCanvasTopOption.children.forEach {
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
     * Holds R.id.e2 when needEditorAI is true, otherwise nothing, so closing a panel then hides
     * every strip child.
     */
    private val canvasTopViewIds: Set<Int> =
        if (EditorHolder.holder.instance.needEditorAI()) mutableSetOf(R.id.e2) else LinkedHashSet()

    /**
     * Example: container 1600, editor 1200 and slotFrame3 150 give density (400 / 2) + 150 = 350.
     * Both offsets are measured again on every call.
     */
    private var onEditorLayoutReady: () -> Unit = {
        density = (binding.editorContainer.height - binding.editorView.height) / 2f + binding.slotFrame3.height
        keyboardHeight = binding.slotFrame3.height
        if (isFirstLayout) {
            // A dynamic template is only applied when there are media to fill it; otherwise the
            // loading overlay is closed straight away.
            if (viewModel.isDynamic() && viewModel.medias.isNotEmpty()) {
                lifecycleScope.launch {
                    viewModel.applyDynamicTemplate(this@StitchingMakeActivity)
                }
            } else {
                hideLoading()
            }
            viewModel.editPageShowStat(binding.editorView.editImageCount)
            if (!isFirstLayout) {
                viewModel.restoreLayoutEntityEdgeRadius(
                    binding.editorView.baseScale,
                    binding.editorView.edgeScale,
                    binding.editorView.layoutRadius
                )
            }
            // Stores the measured container size on the shared EditorHolder instance, so it can be
            // read outside this activity.
            EditorHolder.holder.instance.stitchingViewContainerSize =
                Size(binding.editorContainer.width, binding.editorContainer.height)
            // Later calls only remeasure and hide the loading overlay.
            isFirstLayout = false
        } else {
            hideLoading()
        }
    }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        handlePermissionResult(this, granted)
    }

    /**
     * A var, so the default strategy can be replaced before saveDocument runs.
     */
    private var dialogHelper: SaveStrategy = DefaultSaveStrategy()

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
        binding.editorView.requestIdle()
        showLoading(false, getString(if (isDraftRestored) R.string.B1 else R.string.U1))
        // Records the save statistic before the save begins, so it is counted even when the save
        // throws.
        viewModel.statDownloadApply(isDraftRestored, binding.editorView.editImageCount)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                dialogHelper.save(
                    binding.editorView, this@StitchingMakeActivity,
                    viewModel,
                    galleryLauncher,
                    if (isDraftRestored) mapOf("isApplyWallpaper" to true) else null
                )
            } catch (e: Exception) {
                e.printStackTrace()

                // Any exception is printed and reported as a tip; the switch to Main is needed
                // because the tip touches views.
                withContext(Dispatchers.Main) {
                    showTip(getString(R.string.P1), true)
                }
            }
        }
    }

}
