/*
 * The background picker embedded in the editor's panel (EditorHolder.useEmbedPicker): the same
 * lists without the close, confirm and title bar.
 */
package com.quanotra.photoeditor.ui.editor.picker.background

import android.content.Context
import android.widget.FrameLayout
import com.quanotra.photoeditor.common.gone

class EditorSimpleBackgroundPicker(context: Context) : EditorBackgroundPicker(context) {

    override fun initContent(container: FrameLayout?) {
        super.initContent(container)
        ivClose?.gone()
        ivComplete?.gone()
        tvTitle?.gone()
    }
}
