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

    /** Least part of a row, in percent of its height, that must be inside the list to count as shown. */
    var visiblePercent = 0

    /** A row that scrolled out and back in is not reported again until doTrace. */
    var ignoreFlipping = false

    /** When false, a change of shown rows' contents forgets what was shown, as doTrace does. */
    var ignoreItemRangeChange = true

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) trace()
            }
        })
        recyclerView.post { trace() }
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                if (!ignoreItemRangeChange) doTrace()
            }
        })
    }

    fun doTrace() {
        shown = emptySet()
        recyclerView.post { trace() }
    }

    private fun trace() {
        val visible = (0 until recyclerView.childCount)
            .map { recyclerView.getChildAt(it) }
            .filter { (minOf(it.bottom, recyclerView.height) - maxOf(it.top, 0)) * 100 >= visiblePercent * it.height }
            .map { recyclerView.getChildAdapterPosition(it) }
            .filter { it != RecyclerView.NO_POSITION }
            .toSet()
        (visible - shown).sorted().forEach(onExposure)
        shown = if (ignoreFlipping) shown + visible else visible
    }
}
