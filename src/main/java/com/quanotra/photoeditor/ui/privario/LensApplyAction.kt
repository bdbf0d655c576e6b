/*
 * Clears the shared visibility flag, runs the apply callback, then logs an analytics event whose
 * direction label depends only on the sign of the direction value.
 */
package com.quanotra.photoeditor.ui.privario

import analytics.Analytics
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

class LensApplyAction(
    private val visibleState: MutableState<Boolean>,
    private val onApply: () -> Unit,
    private val directionState: MutableFloatState
) : () -> Unit {

    override fun invoke(): Unit {
        visibleState.value = false
        onApply()

        // 镜头应用埋点
        Analytics.instance.logEvent(
            "photo_booth_lens_apply",
            mapOf("direction" to when {
                // Only an exact zero counts as no direction; e.g. 0.5 is labelled upward and -0.5
                // downward.
                directionState.floatValue == 0f -> "无"
                directionState.floatValue > 0f -> "向上"
                else -> "向下"
            })
        )
    }
}
