/*
 * Sets the shared visibility flag to false and touches no other state.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.runtime.MutableState

class LensResetAction(
    private val visibleState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke(): Unit {
        visibleState.value = false
    }
}
