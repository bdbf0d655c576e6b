/*
 * Copies a cell's rectangle from a StripeGridLookup and multiplies every edge by how many whole
 * times the frame width fits into the bitmap width.
 */
package app.grid

import android.graphics.Rect

class LookupGridCalculator(
    private val lookup: StripeGridLookup,
) : GridRectCalculator {

    override fun calculateGridRect(
        index: Int,
        rect: Rect,
        bitmapWidth: Int,
        bitmapHeight: Int,
    ) {
        // Integer scale factor between the bitmap and the lookup frame
        val scale: Int = bitmapWidth / lookup.frameWidth
        // An index past the end of the list leaves the rect unchanged; with a frame width of 400
        // and a bitmap width of 1000, the scale truncates to 2.
        if (lookup.gridRects.size > index) {
            rect.set(
                lookup.gridRects[index].left * scale,
                lookup.gridRects[index].top * scale,
                lookup.gridRects[index].right * scale,
                lookup.gridRects[index].bottom * scale
            )
        }
    }
}
