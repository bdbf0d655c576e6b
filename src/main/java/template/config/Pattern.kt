/*
 * Describes a serializable pattern whose fields are all nullable and default to null, so any of
 * them may be absent.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.TagSerializer

/**
 * The image field is typed Any, so it is encoded through TagSerializer.
 */
@Serializable
@SerialName("com.quanotra.template.config.Pattern")
data class Pattern(
    var patternType: String? = null,
    @Serializable(with = TagSerializer::class)
    var image: Any? = null,
    var tileScale:  Float? = null
)
