/*
 * Exposure tracking for a list: each time the list settles (first layout, scroll stopped), every
 * adapter position that has come into view since the last trace is reported once. doTrace forgets
 * what was shown, so the positions in view are reported again (a page shown anew).
 */
package com.quanotra.photoeditor.common

import androidx.recyclerview.widget.RecyclerView

class ExposureHelper(
    private val recyclerView: RecyclerView,
    private val onExposure: (position: Int) -> Unit
) {
    private var shown = emptySet<Int>()

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) trace()
            }
        })
        recyclerView.post { trace() }
    }

    fun doTrace() {
        shown = emptySet()
        recyclerView.post { trace() }
    }

    private fun trace() {
        val visible = (0 until recyclerView.childCount)
            .map { recyclerView.getChildAdapterPosition(recyclerView.getChildAt(it)) }
            .filter { it != RecyclerView.NO_POSITION }
            .toSet()
        (visible - shown).sorted().forEach(onExposure)
        shown = visible
    }
}
