/*
 * Serializable settings for a text-label sticker; a missing backgroundColor decodes as null, while
 * every other field is required.
 */
package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("LabelStickyView")
data class LabelStickyView(
    val backgroundColor: String?=null,
    val textAlignment: Int,
    val text: String,
    val textColor: String,
    val font: Font,
) : BaseConfig()
