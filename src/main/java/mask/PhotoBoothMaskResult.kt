/*
 * A photo-booth template's canvas size and the rects of its photo cells, in canvas pixels.
 */
package mask

import android.graphics.Rect

data class PhotoBoothMaskResult(val width: Int, val height: Int, val masks: List<Rect>)
