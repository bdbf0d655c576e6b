/*
 * Serializable record of page type and platform, which defaults to "android".
 */
package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.draft.OtherConfig")
data class OtherConfig(
    val pageType: String,
    val platform: String = "android"
) {
    /**
     * Exact, case-sensitive comparison.
     */
    fun fromIOS(): Boolean = platform == "iOS"
}
