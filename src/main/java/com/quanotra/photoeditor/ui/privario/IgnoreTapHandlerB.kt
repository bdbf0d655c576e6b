/*
 * Stands in wherever a tap handler is required but ignored.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.ui.geometry.Offset

// No-op tap handler.
object IgnoreTapHandlerB : (Offset) -> Unit {
    override fun invoke(offset: Offset) = Unit
}
