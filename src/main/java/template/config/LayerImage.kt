/*
 * Models one image layer of a template for kotlinx.serialization, with required frame, name,
 * transform and level.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties that have defaults may be missing from the input, while a missing frame, name,
 * transform or level fails decoding.
 */
@Serializable
@SerialName("com.quanotra.template.config.LayerImage")
data class LayerImage(
    var type: String? = null,
    var id: String? = null,
    var frame: Frame,
    var name: String,
    var selected: Boolean = false,
    var hidden: Boolean = false,
    var locked: Boolean = false,
    var transform: Transform,
    var style: Style? = null,
    val level: Int,
    @SerialName("type_name")
    var typeName: String? = null,
    @SerialName("transform_rotation")
    var transformRotation: Float? = 0f,
    @SerialName("layer_type")
    var layerType: Int? = null
)
