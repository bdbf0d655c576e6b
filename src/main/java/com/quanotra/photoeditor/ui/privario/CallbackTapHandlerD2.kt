/*
 * Every tap runs onTap once, whatever its Offset, with no guard first.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.ui.geometry.Offset

// Tap handler that ignores the tap position and runs [onTap].
class CallbackTapHandlerD2(
    private val onTap: () -> Unit
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onTap()
    }
}
