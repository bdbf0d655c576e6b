/*
 * Stand-in for NestedRecyclerView's ChildRecyclerView (com.widget.lib.nestedrecyclerview, not
 * served here): the inner list of the home feed's last row, used as a plain RecyclerView.
 */
package com.widget.lib.nestedrecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class ChildRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs)
