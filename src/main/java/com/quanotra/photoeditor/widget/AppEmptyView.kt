/*
 * The empty state set on the app's lists: an optional picture above a line of text, centred.
 */
package com.quanotra.photoeditor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * This is a vertical LinearLayout with the picture above the text, both centred on each axis.
 */
class AppEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * The image stays hidden until setEmptyImage gives it a picture, so a text-only state has no
     * blank space above the text.
     */
    private val imageView = ImageView(context).apply { isVisible = false }
    private val textView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // These params ask to fill the parent. A parent that adds this view with its own params
        // replaces them.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(imageView)
        addView(textView)
    }

    fun setEmptyText(text: String) {
        textView.text = text
    }

    fun setEmptyImage(resId: Int) {
        imageView.setImageResource(resId)
        // Once shown, the image stays visible; nothing in this class hides it again.
        imageView.isVisible = true
    }
}
