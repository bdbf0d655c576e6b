/*
 * A FrameLayout whose height always equals its measured width, for square grid cells.
 */
package com.quanotra.photoeditor.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SimpleSquareLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
