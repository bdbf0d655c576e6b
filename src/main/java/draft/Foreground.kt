/*
 * Serializable draft foreground whose fields all have defaults, so decoding tolerates missing
 * keys.
 */
package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three fields are encoded under bg-prefixed key names.
 */
@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.draft.Foreground")
data class Foreground(
    val color: List<Int>? = null,
    @SerialName("bgPath")
    var imgPath: String? = null,
    @SerialName("bgPatternId")
    val imageId: Int? = null,
    @SerialName("bgType")
    val fgType: Int = 0,
)
