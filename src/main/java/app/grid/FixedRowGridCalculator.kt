/*
 * Places cells in one column, scaled from a layout 560 wide: each cell is 464 by 348, and rows
 * start 380 apart.
 */
package app.grid

import android.graphics.Rect
import kotlin.math.roundToInt

class FixedRowGridCalculator : GridRectCalculator {

    override fun calculateGridRect(
        index: Int,
        rect: Rect,
        bitmapWidth: Int,
        bitmapHeight: Int,
    ) {
        var scale = bitmapWidth / 560f
        val x = (48 * scale).roundToInt()
        // At width 1120 the scale is 2, so index 1 starts at (96, 880); the origin is rounded, but
        // the size is truncated.
        val y = ((60 + 380 * index) * scale).roundToInt()
        rect.set(
            x,
            y,
            x + (scale * 464).toInt(),
            y + (scale * 348).toInt()
        )
    }
}
