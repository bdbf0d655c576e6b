/*
 * Spaces grid items with columnSpacing between columns and rowSpacing above every row except the
 * first, with no outer edge inset.
 */
package com.quanotra.photoeditor.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val spanCount: Int,
    private val rowSpacing: Int,
    private val columnSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column

        // Example: spanCount 3, columnSpacing 9 gives left/right 0/6, 3/3 and 6/0, so each gap is
        // 9.
        outRect.left = column * columnSpacing / spanCount
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount // 列号加一乘以单个间距

        if (position >= spanCount) {
            outRect.top = rowSpacing // 非第一行，顶部添加间距
        }
    }
}
