/*
 * Adapts a no-argument callback to the tap signature, discarding the tap position.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.ui.geometry.Offset

// Tap handler that ignores the tap position and runs [onTap].
class CallbackTapHandler(
    private val onTap: () -> Unit
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onTap()
    }
}
