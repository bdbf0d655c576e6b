/*
 * Places cells in two columns, scaled from a layout 1120 wide, filling the left column and then
 * the right in each row.
 */
package app.grid

import android.graphics.Rect
import kotlin.math.roundToInt

class TwoColumnGridCalculator : GridRectCalculator {

    override fun calculateGridRect(index: Int, rect: Rect, bitmapWidth: Int, bitmapHeight: Int) {
        var scale = bitmapWidth / 1120f
        // Even indices go in the left column and odd ones in the right, so index 3 at width 1120
        // lands at (580, 808).
        val x = ((if (index % 2 == 0) 48f else 580f) * scale).roundToInt()
        val y = ((112f + (index / 2 * 696)) * scale).roundToInt()
        rect.set(x, y, x  + (scale * 492).toInt(), y + (scale * 655).toInt())
    }
}
