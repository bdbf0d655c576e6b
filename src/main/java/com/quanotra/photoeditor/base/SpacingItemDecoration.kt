/*
 * Spaces a two-column staggered grid: columnGap between the two columns (half on each side of it)
 * and rowGap under every item. A staggered item's column is its span index, not its position.
 */
package com.quanotra.photoeditor.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class SpacingItemDecoration(
    private val columnGap: Int,
    private val rowGap: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        // Footers and empty views span the full width and get no gaps.
        if (params.isFullSpan) return
        if (params.spanIndex == 0) outRect.right = columnGap / 2 else outRect.left = columnGap / 2
        outRect.bottom = rowGap
    }
}
