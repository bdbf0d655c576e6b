/*
 * Describes one layer of a template config as a kotlinx.serialization record. The three List<Any>
 * fields are @Transient, so they are never written and always decode to null, while layerType,
 * transformRotation and typeName use snake_case keys.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import serializer.TagSerializer

/**
 * Fields without defaults, such as frame, id, level and style, must appear in the input or
 * decoding fails. Absent flags, symbolId and sharedStyleId fall back to their defaults.
 */
@Serializable
@SerialName("com.quanotra.template.config.LayerOther")
data class LayerOther(
    @Transient
    val exportFormats: List<Any>? = null,
    val frame: Frame,
    val hidden: Boolean = false,
    val id: String,
    @SerialName("layer_type")
    val layerType: Int,
    @Transient
    val layers: List<Any>? = null,
    val level: Int,
    val locked: Boolean = false,
    val name: String,
    @Transient
    val overrides: List<Any>? = null,
    val selected: Boolean = false,
    @Serializable(with = TagSerializer::class)
    val sharedStyleId: Any? = null,
    val style: Style,
    val symbolId: String? = null,
    val transform: Transform,
    @SerialName("transform_rotation")
    val transformRotation: Float,
    val type: String,
    @SerialName("type_name")
    val typeName: String,
)
