/*
 * Stand-in for NestedRecyclerView's ParentRecyclerView (com.widget.lib.nestedrecyclerview, not
 * served here): the outer home feed, which tells a listener whether it has reached its bottom (so
 * the ChildRecyclerView in its last row takes over the scrolling).
 */
package com.widget.lib.nestedrecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class ParentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    /** [isEnd] gets true when the list reaches its bottom and false when it leaves it. */
    fun setOnScrollToBottomListener(isEnd: (Boolean) -> Unit) {
        var atEnd = false
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val end = !recyclerView.canScrollVertically(1)
                if (end != atEnd) {
                    atEnd = end
                    isEnd(end)
                }
            }
        })
    }
}
