/*
 * Serializable pairing of a Double position with a color string, both optional and null by
 * default.
 */
package template.config

import kotlinx.serialization.Serializable

@Serializable
data class Stop(
    var position: Double? = null,
    var color: String? = null
)
