/*
 * Contract for writing a grid cell's rectangle on a bitmap, chosen by index, into a Rect the
 * caller supplies.
 */
package app.grid

import android.graphics.Rect

interface GridRectCalculator {

    fun calculateGridRect(
        index: Int,
        rect: Rect,
        bitmapWidth: Int,
        bitmapHeight: Int,
    )
}
