/*
 * Serializable border settings: every field defaults to null except enabled, which defaults to
 * false, and SerialName fixes the serialized type name.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.template.config.Border")
data class Border(
    var fillType: String? = null,
    var position: String? = null,
    var color: String? = null,
    var gradient: Gradient? = null,
    var thickness: Float? = null,
    var enabled: Boolean? = false
)
