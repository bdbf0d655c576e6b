package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A masked or template image saved in a draft: the image file name inside the draft folder, its
 * content mode and the layer name ("edit_" marks an editable layer). Frame and angles are the
 * BaseConfig fields.
 */
@Serializable
@SerialName("Mask")
data class Mask(
    val imgName: String,
    val contentMode: Int,
    val layerName: String,
) : BaseConfig()
