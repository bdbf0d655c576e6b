/*
 * Serializable record of one drawable layer, holding its frame, transform, style, visibility and
 * lock flags, and optional vector points or SVG markup.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class serial name is the polymorphic type tag, and frame, name and transform lack defaults,
 * so decoding fails without them.
 */
@Serializable
@SerialName("com.quanotra.template.config.LayerShape")
data class LayerShape(
    val type: String? = null,
    val id: String = "",
    var frame: Frame,
    val name: String,
    var selected: Boolean = false,
    var hidden: Boolean = false,
    var locked: Boolean = false,
    var transform: Transform,
    val style: Style? = null,
    val shapeType: String? = null,
    val points: List<Point>? = null,
    val closed: Boolean = false,
    val level: Int = 0,

    @SerialName("type_name")
    val typeName: String? = null,

    @SerialName("transform_rotation")
    val transformRotation: Float? = 0f,

    val svg: String? = null,

    @SerialName("layer_type")
    val layerType: Int? = 0,
)
