/*
 * Shared singleton handler; taps reach it and change nothing.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.ui.geometry.Offset

// No-op tap handler.
object IgnoreTapHandlerD : (Offset) -> Unit {
    override fun invoke(offset: Offset) = Unit
}
