/*
 * Spaces the search results: 12dp under every row.
 */
package com.quanotra.photoeditor.ui.search

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DimenUtil.Companion.dp

/**
 * Only the bottom offset is set, the last row included, so the list also ends with the gap. The
 * other sides keep the zero offsets RecyclerView starts with.
 */
class SearchItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = 12.dp
    }
}
