package layer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A render object's angle and rects at one moment: saved before a canvas resize and replayed by
 * refresh with scale set to the ratio of the new base scale to the saved one; a sticker's
 * originTransformation keeps only its angle.
 */
@Serializable
@SerialName("com.quanotra.template.layer.RenderSnapshot")
data class RenderSnapshot(
    val rotateAngle: Float = 0f,
    val lastDisplayRect: SerializableRectF? = null,
    val lastOriginRect: SerializableRectF? = null,
    val lastMaskRect: SerializableRectF? = null,
    var scale: Float = 1f,
) : java.io.Serializable
