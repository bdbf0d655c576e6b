/*
 * A photo booth frame's canvas size and the rectangles of its photo cells, in canvas pixels.
 */
package mask

import android.graphics.Rect

data class PhotoBoothMaskResult(val width: Int, val height: Int, val masks: List<Rect>)
