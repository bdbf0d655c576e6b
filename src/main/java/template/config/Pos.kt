/*
 * Serializable holder for an optional x/y pair of Double coordinates, each defaulting to null.
 */
package template.config

import kotlinx.serialization.Serializable

@Serializable
data class Pos(
    var x: Double? = null,
    var y: Double? = null
)
