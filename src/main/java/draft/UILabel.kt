/*
 * Serializable BaseConfig subtype named "UILabel" when serialized, holding label text, alignment,
 * color and an optional font.
 */
package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("UILabel")
data class UILabel(
    val textAlignment: Int,
    val text: String,
    val type: String,
    val textColor:String,
    val font: Font?=null,
):BaseConfig()
