/*
 * The footer under the app's template lists: a thin rule marking the end of the list.
 */
package com.quanotra.photoeditor.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import app.util.DimenUtil.Companion.dp

class ListFooterView(context: Context) : FrameLayout(context) {
    init {
        addView(View(context).apply { setBackgroundColor(Color.GRAY) }, LayoutParams(40.dp, 1.dp).apply {
            topMargin = 16.dp
            bottomMargin = 16.dp
        })
    }
}
