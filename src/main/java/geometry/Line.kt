/*
 * Describes a segment by its two end points and builds segments through the centre of a unit
 * square, turned by an angle or fanned evenly by Bundle, which calls Rotated, which in turn
 * rotates centerVertical about its midpoint.
 */
package geometry

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

@Stable
@Immutable
data class Line(
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float
) {
    // Rotates both end points around the line's midpoint
    fun rotate(angle: Float): Line {
        val centerX = (startX + endX) / 2
        val centerY = (startY + endY) / 2
        // With y pointing down, positive angles turn clockwise: at 90 the top point (0.5, 0) moves
        // to (1, 0.5).
        val cosA = cos(Math.toRadians(angle.toDouble()).toFloat())
        val sinA = sin(Math.toRadians(angle.toDouble()).toFloat())
        fun rotatePoint(x: Float, y: Float): Pair<Float, Float> {
            val dx = x - centerX
            val dy = y - centerY
            return centerX + dx * cosA - dy * sinA to centerY + dx * sinA + dy * cosA
        }
        val s = rotatePoint(startX, startY)
        val e = rotatePoint(endX, endY)
        return Line(
            startX = s.first,
            startY = s.second,
            endX = e.first,
            endY = e.second
        )
    }

    companion object {
        val centerVertical = Line(
            startX = 0.5f,
            startY = 0f,
            endX = 0.5f,
            endY = 1f
        )
        val centerHorizontal = Line(
            startX = 0f,
            startY = 0.5f,
            endX = 1f,
            endY = 0.5f
        )

        fun Rotated(angle: Float): Line {
            // Whole turns such as 0, 360 or -720 return the constant unchanged, avoiding tiny sin
            // and cos rounding errors.
            return if ((abs(angle) % 360) == 0f) {
                centerVertical
            } else {
                centerVertical.rotate(angle)
            }
        }

        fun Bundle(size: Int): List<Line> {
            return if (size > 0) {
                // Size 4 gives angles 0, 90, 180 and 270.
                List(size) { index -> Rotated(360f / size * index) }
            } else {
                emptyList()
            }
        }
    }
}
