package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Draft configuration in the iOS format.
 */
@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.draft.IOSDraftConfig")
data class IOSDraftConfig(
    val boxRect: Frame,
    val chainValue: List<Float>? = null,
    val views: List<BaseConfig>,
    val frame: Frame,
    val bgImageID: Int? = null
)
