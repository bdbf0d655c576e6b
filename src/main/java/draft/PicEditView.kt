/*
 * Models one picture layer's edit settings as a kotlinx.serialization class, read and written
 * under the names set by its annotations.
 */
package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class SerialName sets the type name used in polymorphic encoding, and fields with defaults
 * may be missing when decoding while the rest are required.
 */
@Serializable
@SerialName("PicEditView")
data class PicEditView(
    @SerialName("vm_chain_values")
    val vmChainValues: List<Float>,
    val drawBorder: DrawBorder? = null,
    @SerialName("firstView_trans")
    val firstViewTrans: Transform,
    val isCustomImage: Boolean = false,
    val originPhotoName: String,
    val myCornderRadius: Float,
    val oriImgName: String,
    @SerialName("lookup_intensity")
    val lookupIntensity: Float = 1f,
    val lookupId: Int? = null,
    val isCutout: Boolean = false,
    @SerialName("firstView_frame")
    val firstViewFrame: Frame,
    val layerName: String,
    val mask: Mask? = null
) : BaseConfig()
