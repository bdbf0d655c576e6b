/*
 * Serializable x/y pair like Pos, but with Float coordinates, both nullable.
 */
package template.config

import kotlinx.serialization.Serializable

@Serializable
data class Position(
    var x: Float? = null,
    var y: Float? = null
)
