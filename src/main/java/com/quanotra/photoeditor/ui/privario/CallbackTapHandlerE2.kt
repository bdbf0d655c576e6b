/*
 * Forwards each tap to onTap unconditionally; the Offset argument is dropped.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.ui.geometry.Offset

// Tap handler that ignores the tap position and runs [onTap].
class CallbackTapHandlerE2(
    private val onTap: () -> Unit
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onTap()
    }
}
