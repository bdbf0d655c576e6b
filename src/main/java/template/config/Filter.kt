/*
 * Filter settings, serializable through both kotlinx.serialization and Java serialization.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Intensity uses the serialized key lookup_intensity.
 */
@Serializable
@SerialName("com.quanotra.template.config.Filter")
data class Filter(
    @SerialName("lookup_intensity")
    val intensity: Float = 100f,
    val lookupId: Int = 0,
) : java.io.Serializable
