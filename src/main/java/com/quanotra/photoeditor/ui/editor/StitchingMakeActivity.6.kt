/*
 * Opens the font picker for adding or editing text on the editor canvas, and wires its callbacks
 * so each change of text, color, size or font goes to the editor's selected text object. If the
 * picker is already attached to the content frame, it is reused and only shows the keyboard.
 * Otherwise it is configured, slid up into the frame, and recorded as the current picker with a
 * pending action code.
 */
package com.quanotra.photoeditor.ui.editor

import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityCollageEditorBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import graphic2.EventHandler
import render.TextRenderObject
import ui.dialog.ImageCropListener

class StitchingMakeActivity : BaseActivity<ActivityCollageEditorBinding>(), LoadingCallback,
    ImageCropListener, EventHandler {
    var currentPicker: BasePicker? = null

    var pendingAction: Int = 0

    fun showFontPicker(isAddText: Boolean, initTypefaceId: Int? = null) {
        binding.contentFrame.run {
            // reuse
            if (indexOfChild(fontPicker) != -1) {
                // The cast yields null when nothing or a non-text object is selected.
                fontPicker.showKeyboard((binding.editorView.curSelectedObj as? TextRenderObject)?.text)
                return
            }
        }

        val textObj = binding.editorView.curSelectedObj as? TextRenderObject
        // When adding, the typeface id comes from initTypefaceId and no object is edited; when
        // editing, both come from the selected text object, which may be null.
        fontPicker.setData(if (isAddText) initTypefaceId else textObj?.typeFaceId,
            editObj = if (isAddText) null else textObj,
            onTextChange = {
                binding.editorView.updateTargetTextObj(newText = it)
            },
            onColorChange = { color, opacity ->
                binding.editorView.updateTargetTextObj(newColor = color, newOpacity = opacity)
            },
            onFontSizeChange = { size, sizeProgress ->
                binding.editorView.updateTargetTextObj(
                    newFontSize = size,
                    newFontSizeProgress = sizeProgress
                )
            },
            onFontSelected = { fontObj ->
                if (fontObj.id != 0 && !FilterCacheChecker.hasTypefaceCache(fontObj.resourceUrl)) {
                    // A font with a nonzero id and no cached file is downloaded instead of
                    // applied; id 0 or a cached font is applied at once.
                    viewModel.downloadTypeface(fontObj)
                } else {
                    binding.editorView.getCacheTypeface(
                        fontObj.id,
                        FilterCacheChecker.getFontPath(fontObj.resourceUrl),
                        fontObj.scriptName
                    )
                    // With no selection, a new text object holding the default string is added in
                    // this font; otherwise the selection takes the font.
                    if (binding.editorView.curSelectedObj == null) {
                        binding.editorView.addText(getString(R.string.text_watermark_0), fontObj)
                    } else {
                        binding.editorView.updateTargetTextObj(
                            newTypefaceId = fontObj.id,
                            newScriptName = fontObj.scriptName,
                            newTypefacePath = FilterCacheChecker.getFontPath(fontObj.resourceUrl)
                        )
                    }
                }
            }
        )
        pendingAction = 10
        fontPicker.addSlidUp(binding.contentFrame)
        // currentPicker is set only on this path, so the reuse branch leaves it unchanged.
        currentPicker = fontPicker
    }

}
