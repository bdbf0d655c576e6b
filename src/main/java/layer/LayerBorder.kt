/*
 * Holds serializable border settings: color is written under the name fillColor, and radius
 * defaults to four zeros.
 */
package layer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LayerBorder(
    @SerialName("fillColor")
    val color: String? = null,
    val thickness: Float? = null,
    val radius: List<Int> = mutableListOf(0, 0, 0, 0)
) : java.io.Serializable
