/*
 * This activity runs a collage editor. It loads a template or a draft into `editorView`, builds
 * the bottom edit-option strip and routes template picking, filter application and back presses.
 * Loaded content arrives through `onTemplateOrDraftLoaded`, which switches the preview and AI
 * controls, hands the content to `editorView` and builds the option strip once. A template chosen
 * in `showTemplatePicker` is parsed from cache or downloaded, which sets `pendingAction`.
 * `canvasTopViewIds`, `backAction` and `saveStrategy` are `lateinit`, so they must be assigned
 * before a template or draft is delivered, or reading them throws.
 */
package com.quanotra.photoeditor.ui.editor

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityCollageEditorBinding
import com.quanotra.photoeditor.FontViewModel
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.common.ViewUtils
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.EditorImageOptionView
import com.quanotra.photoeditor.ui.editor.picker.EditorReplacePhotoPicker
import com.quanotra.photoeditor.ui.editor.picker.EditorTemplatePicker
import com.quanotra.photoeditor.ui.editor.picker.layers.EditorLayersView
import graphic2.EventHandler
import graphic2.GraphicViewModel
import draft.Draft
import layer.Template
import render.ImageRenderObject
import sticker.RecentStickerViewModel
import privario.SaveStrategy
import privario.DynamicSaveStrategy
import app.util.DimenUtil
import app.util.Logger
import adapters.EditOptionAdapter
import ui.dialog.ImageCropListener
import ui.dialog.TemplateDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StitchingMakeActivity : BaseActivity<ActivityCollageEditorBinding>(), ImageCropListener,
    LoadingCallback, EventHandler {

    companion object {
        private const val TAG = "CollageEditorActivity"
    }

    private val templateViewModel by lazy { FontViewModel(application) }
    private val adderPickerHolder by lazy { GraphicViewModel(application) }
    private val editorStateLazy2 by lazy { RecentStickerViewModel() }

    private val templatePicker by lazy { EditorTemplatePicker(this) }
    private val replacePhotoPicker by lazy { EditorReplacePhotoPicker() }
    /**
     * Built on first access. Because it reads `binding`, the first touch must come after the
     * binding is inflated; the same holds for `imageOptionView`.
     */
    private val aiFunctionPicker by lazy { AiFunctionPicker(this, binding.contentFrame, lifecycleScope) }
    private val aiHelperLazy by lazy { ProductScanHelper.getInstance() }
    private val imageOptionView by lazy {
        EditorImageOptionView(
            this,
            binding.contentFrame,
            binding.toolbarContainer,
            binding.flEditOption
        )
    }
    private val layersView by lazy { EditorLayersView(this) }

    private lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * When true, a back press records exit stats and finishes at once instead of showing the exit
     * panel.
     */
    private var exitOnBack = false
    /**
     * Inflated from `viewStub` on the first back press and cached. A `ViewStub` can be inflated
     * only once, so later presses reuse this reference.
     */
    private var actionPanel: LinearLayout? = null
    private var pendingAction: Int = 0
    private var pendingStage: Int = 0
    private var pendingStep: Int = 0
    private var lastClickTime: Long = 0L
    private var initialized: Boolean = false
    private var cachedTemplate: TemplateDialog? = null
    private var currentPicker: BasePicker? = null
    private var isDraftRestored = false
    private var hasPendingDraft = false
    private var editorTranslationY = 0f

    /**
     * IDs of options shown above the canvas. `preview_option` and `ai_option` are added or removed
     * here depending on the loaded content.
     */
    private lateinit var canvasTopViewIds: MutableSet<Int>

    private lateinit var backAction: () -> Unit

    /**
     * Replaced with `DynamicSaveStrategy` only when a preview is shown and `viewModel.isDynamic()`
     * is true.
     */
    private lateinit var saveStrategy: SaveStrategy

    /**
     * Creates the crop directory under `cacheDir` before any crop result is written.
     */
    override fun initData() {
        viewModel.createCropDir(cacheDir)
    }

    /**
     * Set to true only after the replace-photo bubble has actually been added.
     */
    private var replaceBubbleShown: Boolean = false

    /**
     * Builds a 114dp-high horizontal list of edit options. It is attached to `flEditOption` only
     * when `editType` is not 5; otherwise the template picker takes its place.
     */
    private fun setupEditOptionRecycler() {
        val recycler = RecyclerView(this)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            DimenUtil.getDp(114)
        )
        recycler.setPadding(
            DimenUtil.getDp(16),
            DimenUtil.getDp(21),
            DimenUtil.getDp(16),
            0
        )
        recycler.layoutParams = params
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Item width is chosen so that up to five options fill the row
        val itemWidth: Int = when (viewModel.editOptions.size) {
            2 -> DimenUtil.getDp(180.5f).toInt()
            3 -> DimenUtil.getDp(120.33f).toInt()
            4 -> DimenUtil.getDp(90.25f).toInt()
            5 -> DimenUtil.getDp(72.2f).toInt()
            else -> DimenUtil.getDp(64)
        }
        val adapter = EditOptionAdapter(itemWidth)
        adapter.setNewInstance(viewModel.editOptions)
        adapter.setOnItemClickListener { baseAdapter, itemView, position ->
            handleItemClick(this, adapter, baseAdapter, itemView, position)
        }
        // The bubble appears only when the first option is `Replace` and the preferences still ask
        // for it.
        if (viewModel.editOptions.first() is EditOption.Replace && AppPrefs.needShowReplaceBubble()) {
            lifecycleScope.launch {
                // `lifecycleScope` runs on the main thread and is cancelled when the activity is
                // destroyed. After 100 ms, `toolbarContainer.y` is read at the moment the bubble
                // is added.
                delay(100)
                EditorViews.addReplacePhotoBubble(
                    binding.flEditOption,
                    binding.contentFrame,
                    binding.toolbarContainer.y
                )
                replaceBubbleShown = true
            }
        }
        recycler.adapter = adapter
        // In this mode the recycler is still built but never attached.
        if (EditorHolder.instance.editType == 5) {
            EditorViews.safeAddView(binding.flEditOption, templatePicker)
        } else {
            EditorViews.safeAddView(binding.flEditOption, recycler)
        }
    }

    fun setToolbarVisible(show: Boolean) {
        binding.clToolbar.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun applyLut(
        position: Int,
        name: String,
        lutUrl: String,
        radio: Float,
        isOnlyIntensity: Boolean,
        shareCallback: ImageRenderObject,
    ) {
        // Does nothing when the editor holds no editable images.
        if (binding.editorView.getEditImageCount() == 0) return
        // The filter runs on the IO dispatcher. Exceptions are only printed, so the caller gets no
        // failure signal.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                binding.editorView.applyFilter(
                    position,
                    name,
                    lutUrl,
                    radio,
                    shareCallback = shareCallback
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
            ViewUtils.visible(binding.tvApply)
            ViewUtils.visible(binding.flPreview)
            binding.imageBottom.setBackgroundResource(R.drawable.bg_editor_preview)
        } else {
            ViewUtils.gone(binding.flPreview)
            binding.tvApply.visibility = View.GONE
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
            binding.editorView.applyTemplate(template, isDraftRestored)
        } else if (draft != null) {
            binding.editorView.restoreFromDraft(draft)
        }
        // Reads the `lateinit` `backAction`, so it must be assigned by this point.
        binding.editorView.setOnTemplateConfigFinished(backAction)
        val layers = template?.layers ?: draft?.template?.layers
        // The options are built only while `flEditOption` is empty. For example, a second template
        // chosen after the strip exists keeps the old options.
        if (binding.flEditOption.childCount == 0) {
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
            viewModel.currentTemplateId,
            viewModel.currentTemplateGroupId,
            binding.editorView.getEditImageCount()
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

    fun removeLayersView() {
        // Removes the layers overlay and re-enables touch input on the editor. Failures are
        // printed and swallowed.
        try {
            binding.contentFrame.removeView(layersView)
            binding.editorView.setUserInputEnable(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideToolbar() {
        ViewUtils.gone(binding.clToolbar)
        ViewUtils.gone(binding.llCanvasTopOption)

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
            viewModel.exitStat(binding.editorView.getEditImageCount())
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
        // save-draft action with this activity as context.
        actionPanel?.apply {
            findViewById<CardView>(R.id.card_exit).setOnClickListener {
                onExitClick(this@StitchingMakeActivity, it)
            }
            findViewById<CardView>(R.id.card_cancel).setOnClickListener {
                onCancelClick(this@StitchingMakeActivity, it)
            }
            findViewById<CardView>(R.id.card_save_draft).setOnClickListener {
                onSaveDraftClick(this@StitchingMakeActivity, it)
            }
        }
    }

    override fun getStatusBarColor(): Int {
        // The status bar takes its color from the `status_bar` color resource.
        return ContextCompat.getColor(this, R.color.status_bar)
    }

}
