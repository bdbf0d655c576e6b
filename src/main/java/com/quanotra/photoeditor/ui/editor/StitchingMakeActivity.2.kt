/*
 * Runs the stitching editor screen. A tap on the option list goes through handleItemClick, which
 * opens one slide-up picker into contentFrame or starts the gallery, and stores the open picker in
 * currentPicker. The number put in pendingAction is read later by callbacks: the color-picked
 * handler uses it to send a color to a text object or to the background. Results from the gallery,
 * from setting the wallpaper and from the permission request each come back through their own
 * handler. Gallery imports run in lifecycleScope, and the exit-panel buttons log the current image
 * count before they act.
 */
package com.quanotra.photoeditor.ui.editor

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityCollageEditorBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.ui.editor.picker.AIFunctionPicker
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.EditorColorPicker
import com.quanotra.photoeditor.ui.editor.picker.EditorRatioPicker
import com.quanotra.photoeditor.ui.editor.picker.EditorReplacePhotoPicker
import com.quanotra.photoeditor.ui.editor.picker.adjust.EditorImageAdjustPicker
import com.quanotra.photoeditor.ui.editor.picker.background.EditorBackgroundPicker
import com.quanotra.photoeditor.ui.editor.picker.filter.EditorFilterPicker
import com.quanotra.photoeditor.ui.editor.picker.font.EditorFontPicker
import com.quanotra.photoeditor.ui.editor.picker.layout.EditorLayoutPicker
import com.quanotra.photoeditor.ui.editor.picker.sticker.EditorStickerPicker
import com.quanotra.photoeditor.ui.editor.wallpaper.LiCoWaWallpaperService
import com.quanotra.photoeditor.ui.gallery.GallerySelectPhotoActivity
import com.quanotra.photoeditor.widget.editor.render.ImageRenderObject
import adapter.EditOptionAdapter
import color.ColorItem
import app.constants.BuildConfig
import ui.dialog.ImageCropListener
import graphic2.EventHandler
import kotlinx.coroutines.launch
import service.ServiceUtils
import ui.DeviceUtil
import app.util.Logger
import app.util.ToastHelper

class StitchingMakeActivity : BaseActivity<ActivityCollageEditorBinding>(), LoadingCallback, ImageCropListener, EventHandler {
    val viewModel: StitchingEditorViewModel by viewModels()

    /**
     * Each picker is built lazily on first use, and that one instance is reused every time its
     * option is tapped again.
     */
    val replaceImagePicker: EditorReplacePhotoPicker by lazy { EditorReplacePhotoPicker(this) }
    val ratioPicker: EditorRatioPicker by lazy { EditorRatioPicker(this) }
    val backgroundPicker: EditorBackgroundPicker by lazy { EditorBackgroundPicker(this) }
    val stickerPicker: EditorStickerPicker by lazy { EditorStickerPicker(this) }
    val fontPicker: EditorFontPicker by lazy { EditorFontPicker(this) }
    val canvasTopOptionsPicker: EditorLayoutPicker by lazy { EditorLayoutPicker(this) }
    val filterPicker2: EditorFilterPicker by lazy { EditorFilterPicker(this) }
    val aiFunctionPicker: AIFunctionPicker by lazy { AIFunctionPicker(this) }
    val imageAdjustPicker: EditorImageAdjustPicker by lazy { EditorImageAdjustPicker(this) }

    /**
     * The launcher is registered while the property is initialised, before the activity starts, as
     * the result API requires. Every gallery result goes to handleGalleryResult.
     */
    val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleGalleryResult(it) }

    /**
     * Counts the color changes that reach the editor. The first callback of a picker is skipped
     * and does not count.
     */
    var colorChangeCount = 0

    var currentPicker: BasePicker? = null

    /**
     * Stays -1 until an option sets it. After that it keeps the last option's code, and
     * onColorPicked reads it.
     */
    var pendingAction = -1

    var actionPanel: LinearLayout? = null

    /**
     * Set after every option that completes, so it is the uptime of the most recent handled tap.
     */
    var lastActionTime = 0L

    var replaceBubbleShown = false

    private fun handleItemClick(optionAdapter: EditOptionAdapter, position: Int) {
        // A tap that shouldHandleTap rejects leaves the editor, currentPicker and lastActionTime
        // as they were.
        if (!shouldHandleTap()) return
        val item = optionAdapter.getItem(position)
        binding.editorView.requestIdle()

        when (item) {
            EditOption.Ratio -> {
                ratioPicker.addSlidUp(binding.contentFrame)
                currentPicker = ratioPicker
            }

            EditOption.Photo -> {
                // 检查是否已达到10张图片上限
                if (binding.editorView.getEditImageCount() >= 10) {
                    ToastHelper.showTipWarning(
                        String.format(this.getString(R.string.O1), 10)
                    )
                    return
                } else {
                    pendingAction = 2
                    // The gallery may only add what is left up to 10; for example, 7 images on the
                    // canvas give maxCount 3.
                    val maxCount = 10 - binding.editorView.getEditImageCount()
                    galleryLauncher.launch(
                        GallerySelectPhotoActivity.getIntent(
                            context = this@StitchingMakeActivity,
                            maxCount = maxCount,
                            fromTag = "back_with_result"
                        )
                    )
                }
            }

            EditOption.Background -> {
                pendingAction = 9
                backgroundPicker.addSlidUp(binding.contentFrame)
                currentPicker = backgroundPicker
            }

            EditOption.Filter -> {
                // The filter state is saved before the picker opens, so the picker starts from
                // what the canvas shows now.
                binding.editorView.saveFilterSnapshot()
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
                filterPicker2.setData(
                    filterData,
                    filterGroupId,
                    filterId,
                    filterIntensity
                )
                filterPicker2.addSlidUp(binding.contentFrame)
                currentPicker = filterPicker2
            }

            EditOption.Layout -> {
                // The layout picker receives the current image count along with the layout, so it
                // can match layouts to how many images there are.
                canvasTopOptionsPicker.setData(viewModel.getCurrentLayoutEntity(), binding.editorView.getEditImageCount())
                canvasTopOptionsPicker.addSlidUp(binding.contentFrame)
                currentPicker = canvasTopOptionsPicker
            }

            EditOption.Sticker -> {
                showStickerPicker()
            }

            EditOption.Template -> {
                showTemplatePicker()
                // The template picker is shown only after showTemplatePicker has run for it.
                templatePicker.addSlidUp(binding.contentFrame)
                currentPicker = templatePicker
            }

            EditOption.Text -> {
                addText(true)
                binding.editorView.addText(this.getString(R.string.y))
            }

            EditOption.ReplacePhoto -> {
                // 移除替换照片的引导气泡提示
                EditorViews.removeReplacePhotoBubble(binding.contentFrame)
                // Reset here so the guide bubble is counted as gone once this option is used.
                replaceBubbleShown = false

                pendingAction = 7
                currentPicker = replaceImagePicker

                // Only image objects that are editable, are not the background layer and have
                // stickerType 0 can be offered for replacement.
                val imageItems = binding.editorView.getRenderObjects()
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
                replaceImagePicker.setData(imageItems.toMutableList())
                replaceImagePicker.addSlidUp(binding.contentFrame)

                // 确保切换到替换照片模式
                binding.editorView.setEditMode(2)
            }

            EditOption.Adjust -> {
                openAdjustPicker()
            }
        }

        lastActionTime = SystemClock.uptimeMillis()
    }

    private fun handleEditorTouch(v: View, event: MotionEvent): Boolean {
        // On press the canvas shows the compare preview. On release the adjust picker's snapshot
        // is applied again, so the user sees before and after for as long as the finger is down.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> binding.editorView.applyFilter(isPreview = true, isCompare = true)
            MotionEvent.ACTION_UP -> binding.editorView.applyFilterSnapshot(imageAdjustPicker.getFilterSnapshot())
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
            binding.editorView.updateTargetTextObj(
                textColor = if (fontPicker.isEditBg) null else colorItem.color,
                textAlpha = if (fontPicker.isEditBg) null else 100,
                textBgColor = if (fontPicker.isEditBg) colorItem.color else null,
                textBgAlpha = if (fontPicker.isEditBg) 100 else null,
            )
            fontPicker.resetAlpha()
        } else {
            // Any other pendingAction value paints a one-color background pattern, passing save as
            // false.
            binding.editorView.changeBackground(
                pattern = intArrayOf(colorItem.color),
                save = false
            )
        }
    }

    private fun handleWallpaperResult(result: ActivityResult) {
        // On devices where isOppo is true, success is judged by whether LiCoWaWallpaperService is
        // running, not by the result code.
        if (DeviceUtil.isOppo()) {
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
        viewModel.exitStat(binding.editorView.getEditImageCount())
        viewModel.exitChoiceStat(this, "直接退出", binding.editorView.getEditImageCount())
        finish()
    }

    private fun onCancelClick(v: View) {
        // Only removes the action panel and logs the choice; the editor stays open.
        binding.root.removeView(actionPanel)
        viewModel.exitChoiceStat(this, "取消", binding.editorView.getEditImageCount())
    }

    private fun onSaveDraftClick(v: View) {
        // The draft includes the background picker's pattern id. A null draft shows an error and
        // stops, so nothing is saved or logged.
        val draft = binding.editorView.createDraft(backgroundPicker.getBgPatternId())
        if (draft == null) {
            ToastHelper.showError(R.string.w2)
            return
        }
        viewModel.saveDraft(
            draft = draft,
            canvasView = binding.editorView,
            false
        )
        viewModel.exitChoiceStat(this, "保存到草稿箱", binding.editorView.getEditImageCount())
    }

    private fun handleGalleryResult(result: ActivityResult) {
        // Result code 10086 empties the canvas and resets the background picker instead of
        // importing anything.
        if (result.resultCode == 10086) {
            binding.editorView.clearCanvas()
            backgroundPicker.reset()
        } else if (result.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK with no "gallery_result" array does nothing.
            val items: Array<out Parcelable>? =
                result.data?.getParcelableArrayExtra("gallery_result")

            items?.let {
                // The import runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed while the media is loading.
                lifecycleScope.launch {
                    importMedia(it)
                }
            }
        }
    }
}
