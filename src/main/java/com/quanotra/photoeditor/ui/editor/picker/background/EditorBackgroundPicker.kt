/*
 * The editor's background picker. Its initial colour and pattern are set by the view model before
 * the editor opens: cleared for a new canvas, taken from the draft's background when a draft is
 * restored.
 */
package com.quanotra.photoeditor.ui.editor.picker.background

class EditorBackgroundPicker {
    companion object {
        var initColor: IntArray? = null
        var initPatternId: Int = 0
    }
}
