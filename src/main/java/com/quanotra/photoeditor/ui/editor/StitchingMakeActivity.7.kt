/*
 * Routes every PickerEvent raised by the editor's pickers to the editor view, the view model, the
 * picker objects or the shared gallery launcher, using a single `when` in on(). Most edits bump
 * colorChangeCount. Requests whose answer arrives later first store a code in pendingAction. That
 * covers gallery picks and downloads of filters, backgrounds and foregrounds. Cancel events depend
 * on state written by the matching confirm events: lastCanvasFrom decides whether a layout or
 * template cancel reloads a template row or a layout. isDraftRestored records whether a cancel
 * just reloaded one.
 */
package com.quanotra.photoeditor.ui.editor

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.live.wallpapercollage.databinding.ActivityCollageEditorBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.common.toUri
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.EditorColorPicker
import com.quanotra.photoeditor.ui.editor.picker.EditorReplacePhotoPicker
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.ui.gallery.GallerySelectPhotoActivity
import dialog.CachedTemplate
import ui.dialog.ImageCropListener
import graphic2.EventHandler
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import render.ImageRenderObject

class StitchingMakeActivity : BaseActivity<ActivityCollageEditorBinding>(),
    LoadingCallback, ImageCropListener, EventHandler {

    lateinit var animCallback: (Boolean, Int, Int) -> Unit

    /**
     * Holds a picker only when this class assigns one (the colour palette below). PickerConfirm
     * checks its type, so whatever is stored here when the confirm arrives decides whether edit
     * mode is reset.
     */
    var currentPicker: BasePicker? = null

    // remembers which request a later gallery result or download belongs to
    var pendingAction = 0
    var pendingIntValue = 0
    /**
     * Goes up by one for each edit event handled below, and by the count that ensureAllRender
     * returns on PickerConfirm. Cancel, ratio confirm and selection events leave it unchanged.
     */
    var colorChangeCount = 0
    var lastKeyboardHeight = 0
    /**
     * Set to true when a layout or template cancel makes the view model reload an earlier template
     * or layout. Set back to false by layout confirm, template confirm and a direct layout switch.
     */
    var isDraftRestored = false
    var cachedTemplate: CachedTemplate? = null

    val galleryLauncher: ActivityResultLauncher<Intent>

    /**
     * Each branch tests the event's subtype, so the first matching type wins and events of any
     * other type fall through with no effect.
     */
    override fun on(event: PickerEvent) {
        when {
            event is PickerEvent.PickerCancel -> {
                // Cancelling discards the objects the editor has set aside as might-delete-later.
                // Confirming keeps them and only passes that list to the usage log.
                binding.editorView.dropMightDeleteLater()
            }

            event is PickerEvent.PickerConfirm -> {
                /**
                 * log what stickers / fonts user picked then re-render everything in one pass
                 */
                viewModel.logPickerUse(
                    this,
                    stickerPicker.stickerRecords,
                    fontPicker.addRecords,
                    binding.editorView.mightDeleteLaterList
                )
                // ensureAllRender returns a count, which is added to the counter rather than
                // incremented by one. A return of 3 raises the counter by 3.
                colorChangeCount += binding.editorView.ensureAllRender()

                if (currentPicker is EditorReplacePhotoPicker) {
                    // Runs only when the picker stored in currentPicker is a replace-photo picker;
                    // other pickers leave the edit mode as it is.
                    binding.editorView.setEditMode(1)
                }
            }

            event is PickerEvent.PickerDownEnd -> {
                setToolbarVisible(true)
                // The toolbar is shown again and pending state is cleared once the picker has
                // finished sliding down, whichever picker it was.
                clearPendingState()
            }

            event is PickerEvent.BackgroundPickerCancel -> {
                binding.editorView.dropCurrentBackgroundLayer()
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
                                binding.editorView.postZoomEdge(
                                    layoutEntity.edgeScale / binding.editorView.edgeScale
                                )
                                binding.editorView.changeRadius(layoutEntity.radius)
                            }
                        }
                    }
                }
            }

            event is PickerEvent.LayoutPickerConfirm -> {
                viewModel.setCurrentCanvasFrom(1)
                isDraftRestored = false
                // After a layout is committed, the canvas backup is destroyed, the background
                // picker is reset and the draft flag is cleared, so no earlier state is kept for
                // restoring.
                binding.editorView.destroyCanvasBackup()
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
                binding.editorView.destroyCanvasBackup()
                backgroundPicker.reset()
                colorChangeCount++
            }

            event is PickerEvent.RadiusEvent -> {
                binding.editorView.changeRadius(event.radius)
                colorChangeCount++
            }

            event is PickerEvent.EdgeEvent -> {
                binding.editorView.postZoomEdge(event.deltaScale)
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
                // callback forwards the picker, this activity, the colour and the from-user flag
                // to onColorPicked.
                val picker = EditorColorPicker(this)
                picker.setColorListener { color, fromUser ->
                    onColorPicked(
                        picker,
                        this@StitchingMakeActivity,
                        color,
                        fromUser
                    )
                }
                picker.addSlidUp(binding.contentFrame)
                currentPicker = picker
            }

            event is PickerEvent.RatioEvent -> {
                // RatioEvent only previews a ratio. RatioCancel passes the saved lastRatio with
                // true to go back, and RatioConfirm commits through confirmChangeCanvasRatio.
                binding.editorView.changeCanvasRatio(
                    (event as PickerEvent.RatioEvent).ratio
                )
                colorChangeCount++
            }

            event is PickerEvent.RatioCancel -> {
                binding.editorView.changeCanvasRatio(
                    (event as PickerEvent.RatioCancel).lastRatio,
                    true
                )
            }
            event is PickerEvent.RatioConfirm -> {
                binding.editorView.confirmChangeCanvasRatio()
            }

            event is PickerEvent.FilterResult -> {
                val bean = event.lutResult.row
                val resourceUrl = bean?.filter?.colorImg
                // A result with a colour image is applied to the selected object when that object
                // is an ImageRenderObject, otherwise null is passed. A missing groupId becomes an
                // empty string. A result with no colour image changes the editor only when its
                // intensity is exactly 0f.
                if (resourceUrl != null) {
                    applyLut(
                        bean.filter.id,
                        bean.filter.colorImg,
                        event.lutResult.groupId ?: "",
                        event.lutResult.intensity,
                        false,
                        binding.editorView.curSelectedObj as? ImageRenderObject
                    )
                } else if (event.lutResult.intensity == 0f) {
                    binding.editorView.banFilter()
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
                    binding.editorView.banFilter()
                }
                colorChangeCount++
            }

            event is PickerEvent.FilterPickerCancel -> {
                // Restores the snapshot the editor holds, undoing filter previews made while the
                // picker was open; FilterPickerConfirm below does nothing.
                binding.editorView.restoreFilterSnapshot()
            }

            event is PickerEvent.FilterPickerConfirm -> {}
            event is PickerEvent.TextChangeEvent -> {
                binding.editorView.updateTargetTextObj(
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
                        editLimit = (event as PickerEvent.BatchReplace).count,
                        limit = (event as PickerEvent.BatchReplace).count,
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
                binding.editorView.updateSelectObj(
                    (event as PickerEvent.UpdateSelect).name
                )
            }

            event is PickerEvent.AiFunctionEvent -> {
                optionsController.handleAIFunction(
                    this,
                    event
                )
            }

            event is PickerEvent.AdjustEvent -> {
                binding.editorView.applyFilterSnapshot(
                    (event as PickerEvent.AdjustEvent).filterSnapshot
                )
                colorChangeCount++
            }

            event is PickerEvent.BanBackground -> {
                binding.editorView.changeBackground(
                    bgColor = null,
                    bgPath = null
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
                        limit = 1,
                        from = "back_with_result"
                    )
                )
            }

            event is PickerEvent.ChangeBackgroundEvent -> {
                // A solid colour takes priority over a background row. If both are null, nothing
                // changes, yet the counter is still raised.
                if ((event as PickerEvent.ChangeBackgroundEvent).colorBean != null) {
                    binding.editorView.changeBackground(
                        bgColor = (event as PickerEvent.ChangeBackgroundEvent).colorBean.solidColor,
                        isDefaultBg = false
                    )
                } else if ((event as PickerEvent.ChangeBackgroundEvent).backgroundRow != null) {
                    // A cached background image goes straight to cropping through a file Uri built
                    // from getFontPath. Otherwise 12 is stored and the image is downloaded first.
                    if (FilterCacheChecker.hasTypefaceCache(
                            (event as PickerEvent.ChangeBackgroundEvent).backgroundRow.background.backgroundImg
                        )
                    ) {
                        startImageCrop(
                            Uri.fromFile(
                                File(
                                    FilterCacheChecker.getFontPath(
                                        (event as PickerEvent.ChangeBackgroundEvent).backgroundRow.background.backgroundImg
                                    )
                                )
                            )
                        )
                    } else {
                        pendingAction = 12
                        viewModel.downloadBackgroundImg(
                            (event as PickerEvent.ChangeBackgroundEvent).backgroundRow.background.backgroundImg
                        )
                    }
                }
                colorChangeCount++
            }

            event is PickerEvent.SwapLayerEvent -> {
                // The layer at index from is moved to index to; this class does not check the
                // indices.
                binding.editorView.moveLayer(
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
                    binding.editorView.changeForeground(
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
                galleryLauncher.launch((event as PickerEvent.LaunchWallpaperIntentEvent).intent)
            }

            event is PickerEvent.PickPhotoAsStickerEvent -> {
                pendingAction = 14
                // Asks the gallery for a single photo in sticker style; 14 in pendingAction marks
                // the result for sticker handling.
                galleryLauncher.launch(
                    GallerySelectPhotoActivity.getIntent(
                        context = this,
                        editLimit = 1,
                        limit = 1,
                        from = "back_with_result",
                        pickStyleSticker = true
                    )
                )
            }

            event is PickerEvent.AddStickerEvent -> {
                // The id and the name each get the current millisecond clock appended, so adding
                // the same sticker twice yields distinct objects. An id of 7 becomes "7_" followed
                // by the clock value. The clock is read twice, so the two suffixes can differ.
                binding.editorView.addSticker(
                    uniqueId = (event as PickerEvent.AddStickerEvent).id + "_" + System.currentTimeMillis(),
                    itemName = (event as PickerEvent.AddStickerEvent).name + "_" + System.currentTimeMillis(),
                    uriOrPath = (event as PickerEvent.AddStickerEvent).uriOrPath.toUri(),
                    isSubs = false,
                    tag = "sticker"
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

}
