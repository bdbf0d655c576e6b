/*
 * Lets a plain callback serve as a tap handler, ignoring where the tap landed.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.ui.geometry.Offset

// Tap handler that ignores the tap position and runs [onTap].
class CallbackTapHandlerF(
    private val onTap: () -> Unit
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onTap()
    }
}
