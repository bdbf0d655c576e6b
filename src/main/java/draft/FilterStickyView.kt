/*
 * Holds one filter sticker's settings as a serializable record whose fixed serial name identifies
 * it among BaseConfig subtypes.
 */
package draft

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.draft.FilterStickyView")
data class FilterStickyView(
    val imgName: String,
    @SerialName("vm_chain_values")
    val vmChainValues: List<Float>,
    val oriImgName: String,
    @EncodeDefault
    @SerialName("lookup_intensity")
    val lookupIntensity: Float = 1f,
    val lookupId: Int? = null
) : BaseConfig()
