/*
 * A painter singleton that renders nothing, for places that need a Painter but should show no
 * image.
 */
package ui.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

object EmptyPainter : Painter() {
    /**
     * Unspecified reports no intrinsic width or height.
     */
    override val intrinsicSize: Size
        get() = Size.Unspecified

    // Draws nothing.
    override fun DrawScope.onDraw() {

    }
}
