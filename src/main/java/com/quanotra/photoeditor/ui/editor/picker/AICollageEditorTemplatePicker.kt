/*
 * The template list of the AI collage editor (editType 5): it stands in the editor's option strip
 * in place of the options, so it has no header and builds its list as soon as it is shown.
 */
package com.quanotra.photoeditor.ui.editor.picker

import android.content.Context
import com.quanotra.photoeditor.common.gone

class AICollageEditorTemplatePicker(context: Context) : EditorTemplatePicker(context) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ensureContent()
        ivClose?.gone()
        ivComplete?.gone()
        tvTitle?.gone()
    }
}
