/*
 * An editor screen that feeds picker choices, finished downloads, crop results and AI-generation
 * results into the shared editor view. A single pendingAction code records what the user last
 * started, and the download and crop callbacks branch on it, so it must be set before that work
 * begins. Download callbacks are ignored once the lifecycle is below STARTED. Click handling is
 * guarded against fast double taps and against an open layers view.
 */
package com.quanotra.photoeditor.ui.editor

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityCollageEditorBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.DownloadListener
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.ViewUtils
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.EditorReplacePhotoPicker
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.ui.gallery.GallerySelectPhotoActivity
import ui.dialog.CropResult
import ui.dialog.ImageCropListener
import download.Task
import graphic2.EventHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import render.ImageRenderObject
import app.util.ClickUtils
import app.util.ToastHelper
import java.io.File

/**
 * The activity is its own download, crop and editor-event listener, and it unregisters from
 * FilterCacheChecker in onDestroy.
 */
class StitchingMakeActivity : BaseActivity<ActivityCollageEditorBinding>(), DownloadListener,
    ImageCropListener, EventHandler {

    /**
     * These codes are stored in pendingAction, and onFinish, onError and onCropFinish compare
     * against them.
     */
    companion object {
        const val UNKNOWN: Int = 0
        const val CROP_BACKGROUND: Int = 1
        const val LOAD_TEMPLATE: Int = 5
        const val LOAD_FILTER: Int = 6
        const val ADD_GALLERY: Int = 7
        const val REPLACE_GALLERY: Int = 8
        const val LOAD_LETTER: Int = 12
        const val FOREGROUND: Int = 13
    }

    /**
     * Any value that no callback branch matches, UNKNOWN included, only hides the loading
     * indicator in onFinish and onCropFinish.
     */
    private var pendingAction = UNKNOWN

    /**
     * This holds the picker most recently slid into contentFrame. onAIGenerateFinish slides it
     * down, and an overlayFrame2 click removes it when it is an EditorReplacePhotoPicker.
     */
    private var currentPicker: BasePicker? = null

    /**
     * This is true only after a titleText click while the title shows string k, and it is set just
     * before reloadEditor runs.
     */
    private var hasPendingDraft = false

    private var lastKeyboardHeight = 0
    /**
     * This is cleared together with the bubble removal in the overlayFrame2 click, so the bubble
     * is removed at most once.
     */
    private var replaceBubbleShown = false

    private lateinit var galleryLauncher: ActivityResultLauncher<Intent>

    /**
     * clearPendingState resets this count and also clears exitOnBack, but only when the count is
     * above zero.
     */
    private var colorChangeCount = 0
    private var exitOnBack = false
    private var initialized = false

    private var backAction: () -> Unit = {}

    override fun setViewBindingRootNavBarPadding() = false

    override fun setViewBindingRootStatusBarPadding() = false

    /**
     * This sets ADD_GALLERY rather than REPLACE_GALLERY. galleryLauncher is lateinit, so a call
     * before it is assigned throws UninitializedPropertyAccessException.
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
        getStickerPicker().setData(
            getViewModel().curStickerTab?.stickerPack?.tableCode,
            templateViewModel().stickerData.value
        ) { row, zipUrl, packId, packName ->
            if (FilterCacheChecker.hasStickerCache(zipUrl) && row.sticker != null) {
                val stickerPath =
                    FilterCacheChecker.getStickerImgPath(zipUrl, row.sticker.resourceName)
                onEvent(
                    PickerEvent.AddStickerEvent(
                        row.sticker.id, packId, packName, row.sticker.resourceName, stickerPath
                    )
                )
            } else {
                getViewModel().downloadSticker(row, zipUrl)
            }
        }
        getStickerPicker().addSlidUp(binding.contentFrame)
        currentPicker = getStickerPicker()
    }

    /**
     * Loading is hidden and the SeamlessRemovalDialog is removed before the result is checked, so
     * a failed generation still clears the UI. Errors during fragment removal are printed and then
     * ignored.
     */
    override fun onAIGenerateFinish(objName: String?, res: String?) {
        hideLoading()
        if (binding.editorView.editMode != 2) {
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
        binding.editorView.replace(res, objName = objName)
        exitOnBack = false
        binding.editorView.updateSelectObj(objName)
        // In editMode 2 the replace picker stays open and shows the new image. In any other mode
        // the picker has already slid down and the image options are shown instead.
        if (binding.editorView.editMode == 2) {
            getReplacePhotoPicker().updateCurrent(res)
        } else {
            // 延迟弹出 imageOptionView()
            lifecycleScope.launch {
                delay(300)
                // The parent check keeps the option view from being added twice if it appeared
                // during the delay.
                if (imageOptionView().parent == null) {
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
        getViewModel().onDownloadFinish(task)
        when (pendingAction) {
            LOAD_FILTER -> {
                hideLoading()
                getFilterPicker().showSeekbar()
                val curFilterRow = getViewModel().curFilterRow
                if (curFilterRow != null) {
                    val filter = curFilterRow.filter
                    if (filter != null) {
                        val colorImg = filter.colorImg
                        if (colorImg != null) {
                            // The filter is applied at 100f with an empty group id when none is
                            // set, and only when the row, the filter and colorImg are all
                            // non-null. Otherwise only the seek bar appears.
                            applyFilter(
                                filter.id,
                                colorImg,
                                getViewModel().curFilterGroupId ?: "",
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
                applyLetterFont(uri)
            }
            FOREGROUND -> {
                hideLoading()
                val fontPath = FilterCacheChecker.getFontPath(task.url)
                val uri = Uri.fromFile(File(fontPath))
                binding.editorView.changeForeground(uri, false)
            }
            LOAD_TEMPLATE -> getViewModel().curTemplateRow?.let {
                // The row is stored in EditorHolder before it is parsed.
                EditorHolder.instance.setTemplateRow(it)
                getViewModel().parseTemplateRow(it)
            }
            else -> hideLoading()
        }
    }

    override fun onBackPressed() {
        // When contentFrame holds any child, back goes to the base handling; otherwise it goes to
        // handleBackAction.
        if (binding.contentFrame.childCount > 0) {
            super.onBackPressed()
        } else {
            handleBackAction()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FilterCacheChecker.unregisterListener(this)
        // The editor view is recycled after super.onDestroy, so it must not be used afterwards.
        binding.editorView.recycle()
    }

    /**
     * The same lifecycle guard as onFinish applies here. For LOAD_FILTER the seek bar that
     * onFinish would have shown is hidden.
     */
    override fun onError(task: Task, msg: String?) {
        if (lifecycle.currentState < Lifecycle.State.STARTED) {
            return
        }
        getViewModel().onDownloadError(task, msg)
        hideLoading()
        ToastHelper.showError(R.string.w2)
        when (pendingAction) {
            3 -> pendingAction = 10
            LOAD_FILTER -> getFilterPicker().hideSeekBar()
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
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        // While the layers view is shown, any click only hides it, so the other buttons do nothing
        // until it is closed.
        if (layersView().isShown) {
            hideLayersView()
            return
        }
        when (v) {
            layersView().hideView -> hideLayersView()
            binding.overlayFrame2 -> {

                showLoading(false)

                // When the current picker is a replace picker, it is removed and the editor's
                // vertical shift is reset; otherwise pendingAction is cleared. The view-mode
                // change is posted so that it runs after the current view updates.
                lifecycleScope.launch {
                    if (currentPicker is EditorReplacePhotoPicker) {
                        binding.contentFrame.removeView(currentPicker!!)
                        binding.editorView.translationY = 0f
                    } else pendingAction = UNKNOWN
                    val updateLottieImageAssets = getViewModel().updateLottieImageAssets(this@StitchingMakeActivity)
                    binding.editorView.updateLottieImageAssets(updateLottieImageAssets)
                    ViewUtils.gone(binding.adderBar)
                    hideLoading()
                    binding.editorView.post { getViewModel().changeViewMode(6) }
                    if (replaceBubbleShown) {
                        EditorViews.removeReplacePhotoBubble(binding.contentFrame)
                        replaceBubbleShown = false
                    }
                }
            }
            binding.iconImage1->{
                // The button toggles: it closes the image options if they are open, otherwise it
                // opens the AI picker.
                if (binding.contentFrame.indexOfChild(imageOptionView()) != -1) {
                    binding.contentFrame.removeView(imageOptionView())
                    binding.editorView.requestIdle()
                } else {
                    val aiPicker = getAiFunctionPicker()
                    val views = binding.editorView.getRenderObjects()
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
                    getAiFunctionPicker().addSlidUp(binding.contentFrame)
                    currentPicker = getAiFunctionPicker()
                }
            }
            binding.panelLayout -> {
                binding.editorView.requestIdle()
                binding.contentFrame.removeView(imageOptionView())
            }
            binding.slotFrame1 -> {
                handleBackAction()
            }
            binding.imageBottom, binding.titleText -> {
                // imageBottom always leaves this false.
                hasPendingDraft = v == binding.titleText && binding.titleText.text == getString(R.string.k)
                reloadEditor()
            }
            binding.overlayFrame1 -> {
                binding.editorView.requestIdle()
                EditorViews.addLayersView(
                    binding.contentFrame,
                    layersView(),
                    binding.canvasContainer.bottom,
                    binding.editorView.getRenderObjects()
                )
                // Editor input stays off while the layers view is shown.
                binding.editorView.userInputEnable = false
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
                binding.editorView.changeBackground(
                    null, ViewUtils.get(
                        result.resultData,
                        "com.yalantis.ucrop.OutputUri",
                        Uri::class.java
                    ), false
                )
                hideLoading()
            }
            REPLACE_GALLERY -> {
                // The selected object is replaced only when the output Uri is present.
                ViewUtils.get(result.resultData, "com.yalantis.ucrop.OutputUri", Uri::class.java)?.let {
                    binding.editorView.replace(it.toString(), true)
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

}
