/*
 * The gap after each album label in the horizontal album strip (8dp).
 */
package com.quanotra.photoeditor.ui.gallery

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AlbumItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = (8 * view.resources.displayMetrics.density).toInt()
    }
}
