package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 图层变换信息
 */
@Serializable
@SerialName("com.quanotra.template.config.Transform")
data class Transform(
    val rotation: Float = 0f,
    val flippedHorizontally: Boolean = false,
    val flippedVertically: Boolean = false,
) : java.io.Serializable {
}
