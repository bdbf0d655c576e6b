/*
 * Fills a tap-handler slot where a tap should do nothing.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.ui.geometry.Offset

// No-op tap handler.
object IgnoreTapHandlerA : (Offset) -> Unit {
    override fun invoke(offset: Offset) = Unit
}
