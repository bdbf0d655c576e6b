/*
 * Serializable color holding a hex string and a type string, unvalidated.
 */
package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.draft.Color")
data class ColorValue(
    val hex: String,
    val type: String,
)
