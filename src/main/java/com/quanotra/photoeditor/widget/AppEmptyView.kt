/*
 * The empty state of a list: an optional picture above an optional line of text, centred.
 */
package com.quanotra.photoeditor.widget

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class AppEmptyView(context: Context) : LinearLayout(context) {

    private val imageView = ImageView(context)
    private val textView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(imageView)
        addView(textView)
    }

    fun setEmptyText(text: String) {
        textView.text = text
    }

    fun setEmptyImage(resId: Int) {
        imageView.setImageResource(resId)
    }
}
