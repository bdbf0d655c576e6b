/*
 * Describes a serializable point with optional curve and point positions; every field is nullable
 * and defaults to null.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name stays the same if this class is renamed.
 */
@Serializable
@SerialName("com.quanotra.template.config.Point")
data class Point(
    val type: String? = null,
    val cornerRadius: Float? = null,
    val curveFrom: Position? = null,
    val curveTo: Position? = null,
    val point: Position? = null,
    val pointType: String? = null,
)
