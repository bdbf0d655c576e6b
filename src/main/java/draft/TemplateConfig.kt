/*
 * Serializable reference to a template by numeric id and string group id.
 */
package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.draft.TemplateConfig")
data class TemplateConfig(
   val templateId: Int,
   val templateGroupId:String,
)
