/*
 * Holds one template layer's geometry, content and styling as a data class that both
 * kotlinx.serialization and Java serialization can handle.
 */
package layer

import app.template.path.LayerType
import java.io.Serializable
import kotlinx.serialization.SerialName
import template.config.Frame

/**
 * The serialized names "layerMask" and "layerBorder" replace the property names mask and border,
 * and maskFrame defaults to the same frame object unless one is passed.
 */
@kotlinx.serialization.Serializable
@SerialName("com.quanotra.template.layer.BaseLayer")
data class BaseLayer(
    var id: String = "",
    var name:String = "",
    val level: Int = 0,
    val layerType: LayerType,
    val frame: Frame,
    var imagePath: String? = null,
    var layerText: LayerTextStyle? = null,
    @SerialName("layerMask") var mask: Mask? = null,
    var maskFrame: Frame? = frame,
    @SerialName("layerBorder") var border: LayerBorder? = null,
    var bgColor: List<String>? = null
) : Serializable
