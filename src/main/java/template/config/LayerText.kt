/*
 * Holds one text layer of a template (its text, font style, frame, transform, rotation and display
 * flags) as a kotlinx.serialization data class.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from the input, but the others are required; the SerialName
 * keys fix the wire names; selected is the only mutable field.
 */
@Serializable
@SerialName("com.quanotra.template.config.LayerText")
data class LayerText(
    val fixedWidth: Boolean = false,
    val frame: Frame,
    val hidden: Boolean = false,
    val id: String = "",
    @SerialName("layer_type")
    val layerType: Int,
    val level: Int = 0,
    val lineSpacing: String,
    val locked: Boolean = false,
    val name: String,
    var selected: Boolean = false,
    val style: FontStyle,
    val text: String,
    val transform: Transform,
    @SerialName("transform_rotation")
    val rotation: Float = 0f,
    val type: String,
    @SerialName("type_name")
    val typeName: String
)
