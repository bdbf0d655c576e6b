/*
 * A serializable record of a border's color, distance, thickness and type, where every field
 * defaults to null when absent.
 */
package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.draft.DrawBorder")
data class DrawBorder(
    val color: ColorValue? = null,
    val distance: Int? = null,
    val thickness: Int? = null,
    val type: Int? = null
)
