/*
 * The media grid's layout manager: the grid is refilled from a coroutine (swapCursor), so a
 * layout pass that meets the old item count is skipped instead of crashing; the next pass lays
 * out the new rows.
 */
package com.quanotra.photoeditor.ui.gallery

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapperGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.w("WrapperGridLayoutManager", "onLayoutChildren: ", e)
        }
    }
}
