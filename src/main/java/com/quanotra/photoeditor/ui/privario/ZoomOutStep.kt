/*
 * Lowers the shared zoom by 10 per call, floored at the negated maximum; e.g. -95 with a maximum
 * of 100 becomes -100.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.runtime.MutableFloatState

class ZoomOutStep(
    private val zoom: MutableFloatState,
    private val maxZoom: MutableFloatState
) : () -> Unit {

    override fun invoke(): Unit {
        zoom.floatValue = maxOf(zoom.floatValue - 10f, -maxZoom.floatValue)
    }
}
