/*
 * Mirrors android.graphics.RectF as four plain floats that kotlinx and Java serialization can
 * encode, copying edges in through the secondary constructor and out through toRectF.
 */
package layer

import android.graphics.RectF
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.template.layer.SerializableRectF")
data class SerializableRectF(
    var left: Float = 0f,
    var top: Float = 0f,
    var right: Float = 0f,
    var bottom: Float = 0f
) : java.io.Serializable {
    constructor(rectF: RectF) : this(rectF.left, rectF.top, rectF.right, rectF.bottom)

    /**
     * Neither size is clamped, so if top is 10 and bottom is 4, height returns -6.
     */
    fun height(): Float = bottom - top

    fun width(): Float = right - left

    fun toRectF(): RectF = RectF(this.left, this.top, this.right, this.bottom)
}
