/*
 * Holds a text layer's styling: colour, text, font settings, spacing, integer gravity for each
 * axis and an optional gradient.
 */
package layer

import kotlinx.serialization.SerialName
import java.io.Serializable

/**
 * kotlinx serialization encodes it under the fixed serial name given below, while
 * java.io.Serializable separately allows Java object serialization.
 */
@kotlinx.serialization.Serializable
@SerialName("com.quanotra.template.layer.LayerTextStyle")
data class LayerTextStyle(
    var color: String,
    var typeFace: String? = null,
    var text: String = "",
    var fontSize: Float =0f,
    val fontWeight:Int=0,
    val fontFamily:String,
    val letterSpacing:Float=0f,
    val lineHeight:Float=0f,
    val gravityHorizontal:Int,
    val gravityVertical:Int,
    val gradient:LayerGradient?=null,
) : Serializable
