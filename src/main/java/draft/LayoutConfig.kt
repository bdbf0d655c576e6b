/*
 * Serializable layout settings whose serial names fix the encoded keys; a missing edgeScale
 * decodes as 1.
 */
package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.draft.LayoutConfig")
data class LayoutConfig(
    @SerialName("layout_filename") val layoutFilename: String,
    @SerialName("maxCornerRadius") val maxCornerRadius: Float,
    val edgeScale: Float = 1f
)
