/*
 * Describes a font as a serializable record with a fixed serial name.
 */
package draft

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.draft.Font")
data class Font(
    @EncodeDefault
    val name: String? = null,
    @EncodeDefault
    val scriptName: String? = null,
    @EncodeDefault
    val size: Float? = null,
)
