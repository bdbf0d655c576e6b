/*
 * Holds one decoded style record, filled by kotlinx.serialization, with blendMode read from the
 * serialized "blendingMode" key.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys take their defaults, so opacity becomes 1 and the optional parts null; only fills
 * can be reassigned after decoding.
 */
@Serializable
data class Style(
    val type: String, val id: String, val opacity: Float = 1f, @SerialName("blendingMode")
    val blendMode: String? = null, val borderOptions: BorderOptions? = null,
    val blur: Blur? = null,
    val styleType: String? = null,
    var fills: List<Fill>? = null,
    val borders: List<Border>? = null
)
