/*
 * Serializable draft position and size; decoding requires all four fields.
 */
package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.draft.Frame")
data class Frame(
    val width: Float,
    val x: Float,
    val y: Float,
    val height: Float,
)
