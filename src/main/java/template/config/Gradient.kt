/*
 * Describes a gradient by type, endpoints, aspect ratio and stops; every field defaults to null,
 * and the stop list may hold null entries.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.template.config.Gradient")
data class Gradient(
    var gradientType: String? = null,
    var from: Pos? = null,
    var to: Pos? = null,
    var aspectRatio: Float? = null,
    var stops: List<Stop?>? = null
)
