/*
 * A serializable BaseConfig for a background: decoding requires only contentMode, missing fields
 * become null, and type defaults to "bg".
 */
package draft

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("EditBgView")
data class EditBgView(
    val contentMode: Int,
    val imgName: String? = null,
    val gradientColors: List<String>? = null,
    val backgroundColor: String? = null,
    val type: String = "bg",
): BaseConfig()
