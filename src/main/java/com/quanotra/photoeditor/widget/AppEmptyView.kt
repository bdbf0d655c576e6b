/*
 * The empty state of the app's lists: an image over a line of text, centred.
 */
package com.quanotra.photoeditor.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class AppEmptyView(context: Context) : LinearLayout(context) {

    private val image = ImageView(context)
    private val text = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(image)
        addView(text)
    }

    fun setEmptyText(value: String) {
        text.text = value
    }

    fun setEmptyImage(resId: Int) {
        image.setImageResource(resId)
    }
}
