/*
 * Wraps onTap as an (Offset) -> Unit handler; the position is never read.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.ui.geometry.Offset

// Tap handler that ignores the tap position and runs [onTap].
class CallbackTapHandlerE1(
    private val onTap: () -> Unit
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onTap()
    }
}
