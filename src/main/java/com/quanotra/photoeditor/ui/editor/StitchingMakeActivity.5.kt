/*
 * Hosts a collage editor screen. Setup loads state from the launching intent into viewModel,
 * points the editor view's filter lookup at viewModel's filter map, and keeps several flows
 * collected in lifecycleScope so template and draft state changes reach their handlers. The
 * activity registers itself with ListenerRegistry and also serves as the crop, event and loading
 * callback. The adjust picker slides up over contentFrame. Crop requests set pendingAction and
 * then open a dialog that writes to a fixed cache file.
 */
package com.quanotra.photoeditor.ui.editor

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import com.live.wallpapercollage.databinding.ActivityCollageEditorBinding
import com.quanotra.photoeditor.FontViewModel
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.ListenerRegistry
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.common.ViewUtils
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.adjust.EditorImageAdjustPicker
import graphic2.EventHandler
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import render.ImageRenderObject
import render.RenderUtils
import ui.dialog.ImageCropDialog
import ui.dialog.ImageCropListener
import java.io.File

class StitchingMakeActivity : BaseActivity<ActivityCollageEditorBinding>(), ImageCropListener, EventHandler,
    LoadingCallback {

    companion object

    /**
     * Built on first use, then reused by every openAdjustPicker call.
     */
    val imageAdjustPicker: EditorImageAdjustPicker by lazy { EditorImageAdjustPicker(this) }
    val templateViewModel: FontViewModel by viewModels()
    private var currentPicker: BasePicker? = null
    /**
     * startImageCrop sets this to 1 before showing the crop dialog.
     */
    private var pendingAction = 0

    /**
     * lateinit: reading it before it is assigned throws.
     */
    private lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    private lateinit var secondaryLauncher: ActivityResultLauncher<Intent>

    override fun initView() {
        viewModel.initFromIntent(this, intent)
        // A plain map lookup, so an unknown filter id yields null.
        binding.editorView.onGetFilterConfig = { filterId: Int -> viewModel.filterIdToFilterMap[filterId] }
        // The intro animation plays only when the intent supplied no media.
        binding.editorView.playInitAnimation = viewModel.medias.isEmpty()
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
            viewModel.templateState.collect { onTemplateStateChanged(it) }
        }
        lifecycleScope.launch {
            viewModel.draftState.collect { onDraftStateChanged(it) }
        }
        ListenerRegistry.registerListener(this)
        binding.editorView.setViewTreeLifecycleOwner(this)
    }

    fun showBottomBars() {
        // Slides the bar back to its resting offset over 300 ms.
        binding.adderBar.animate().translationY(0f).setDuration(300).start()
        ViewUtils.visible(binding.adderBar)
        ViewUtils.visible(binding.clToolbar)
        if (viewModel.shouldShowPreview()) {
            ViewUtils.visible(binding.llCanvasTopOption)
        }
    }

    fun openAdjustPicker(fromImgOption: Boolean) {
        // The filter snapshot is taken before the picker changes anything.
        binding.editorView.saveFilterSnapshot()
        if (!fromImgOption) {
            // The view is made idle only when the picker opens globally rather than from the image
            // option.
            binding.editorView.requestIdle()
        }
        currentPicker = imageAdjustPicker
        // A per-image snapshot is passed only when the picker opens from the image option and the
        // selected object accepts filters; the global snapshot is always passed.
        imageAdjustPicker.setData(
            if (fromImgOption && RenderUtils.canApplyFilter(binding.editorView.curSelectedObj)) {
                (binding.editorView.curSelectedObj as ImageRenderObject).exitOrCreateFilterSnapshot()
            } else {
                null
            },
            viewModel.globalAdjustFilterSnapshot,
            fromImgOption,
        )
        imageAdjustPicker.addSlidUp(binding.contentFrame)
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
            binding.editorView.width.toFloat() / binding.editorView.height,
            bgUri,
            Uri.fromFile(File(cacheDir, "crop_bg_image.png"))
        ).showDialog(supportFragmentManager, "ImageCropDialog")
    }

}
