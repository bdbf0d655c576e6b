/*
 * Wraps a Float as a size unit convertible to canvas pixels, with arithmetic that keeps results in
 * Pt.
 */
package geometry

import com.quanotra.photoeditor.common.CanvasSize
import kotlin.jvm.JvmInline
import kotlin.math.min

@JvmInline
value class Pt(val value: Float) {
    // Pt units are relative to a 500-unit reference on the shorter side
    fun toPx(size: CanvasSize): Float {
        // For value 250 on a 1000 by 2000 canvas, scale is 0.5 and the result is min(500, 1000) =
        // 500.
        val scale = value / 500
        return min(size.width * scale, size.height * scale)
    }

    operator fun div(other: Float) = Pt(this.value / other)

    operator fun times(other: Float) = Pt(this.value * other)

    operator fun div(other: Int) = Pt(this.value / other)

    operator fun times(other: Int) = Pt(this.value * other)

    /**
     * Dividing two Pt gives a plain ratio, not a Pt.
     */
    operator fun div(other: Pt) = this.value / other.value

    operator fun plus(other: Pt) = Pt(this.value + other.value)

    operator fun minus(other: Pt) = Pt(this.value - other.value)

    operator fun unaryMinus() = Pt(-this.value)

    operator fun compareTo(other: Pt): Int = this.value.compareTo(other.value)

    companion object {
        val zero = Pt(0f)
    }
}
