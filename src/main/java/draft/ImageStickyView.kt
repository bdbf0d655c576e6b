/*
 * BaseConfig subtype serialized as "ImageStickyView", with optional image name and content mode.
 */
package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ImageStickyView")
data class ImageStickyView(
    val imgName: String? = null,
    val contentMode: Int? = null
) : BaseConfig()
