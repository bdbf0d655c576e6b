/*
 * The option bar shown over the editor when a photo is selected: adjust, replace, crop, filter,
 * rotate 90°, flip horizontally, flip vertically and the AI tools. Each tap hands its Option to
 * the editor's callback.
 */
package com.quanotra.photoeditor.ui.editor.picker

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.live.wallpapercollage.databinding.LayoutEditImgOptionBinding
import com.quanotra.photoeditor.common.gone

class EditorImageOptionView(context: Context, private val callback: (Option) -> Unit) : FrameLayout(context) {

    enum class Option { ADJUST, REPLACE, CROP, FILTER, ROTATE_90, FLIP_H, FLIP_V, AI }

    private val binding = LayoutEditImgOptionBinding.inflate(LayoutInflater.from(context), this, true)

    /** One text view per option, in Option order. */
    private val optionViews = with(binding) {
        listOf(textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8)
    }

    init {
        optionViews.forEachIndexed { i, v -> v.setOnClickListener { callback(Option.entries[i]) } }
    }

    fun hideAITool() {
        optionViews[Option.AI.ordinal].gone()
    }
}
