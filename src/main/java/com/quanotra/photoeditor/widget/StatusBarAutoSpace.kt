/*
 * An empty view as tall as the status bar, placed at the top of pages drawn behind it.
 */
package com.quanotra.photoeditor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class StatusBarAutoSpace @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val top = ViewCompat.getRootWindowInsets(this)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), top)
    }
}
