/*
 * Accepts any tap position and returns without any side effect.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.ui.geometry.Offset

// No-op tap handler.
object IgnoreTapHandlerC : (Offset) -> Unit {
    override fun invoke(offset: Offset) = Unit
}
