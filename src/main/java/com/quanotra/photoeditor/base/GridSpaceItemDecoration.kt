/*
 * Sets RecyclerView grid gaps: spaceV above every row but the first, edgeH at both outer sides,
 * and spaceH between columns, with every cell losing the same total width.
 */
package com.quanotra.photoeditor.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(
    private val gridSize: Int,//列数
    private val spaceH: Int = 0,//横向间距
    private val spaceV: Int = 0,//纵向间距
    private val edgeH: Int = 0//两侧边距
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val childPosition = parent.getChildAdapterPosition(view)
        val column = childPosition % gridSize
        val row = childPosition / gridSize
        // 行间隔
        if (row != 0) {
            outRect.top = spaceV
        }
        // 列间隔
        val column_space = (spaceH * (gridSize - 1) + edgeH * 2) * 1.0f / gridSize
        // Example: gridSize 3, spaceH 10, edgeH 20 gives column_space 20; insets are 20/0, 10/10
        // and 0/20, so each gap is 10 and each edge is 20.
        val left = edgeH + column * (spaceH - column_space)
        outRect.left = Math.round(left)
        outRect.right = Math.round(column_space - left)
    }
}
