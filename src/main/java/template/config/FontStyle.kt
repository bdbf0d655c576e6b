/*
 * Holds one text style that kotlinx.serialization reads and writes under a fixed serial name,
 * mapping the key "blendingMode" to blendMode and passing the untyped fontAxes and lineHeight
 * through TagSerializer.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import serializer.TagSerializer

@Serializable
@SerialName("com.quanotra.template.config.FontStyle")
data class FontStyle(
    val alignment: String,
    @SerialName("blendingMode") val blendMode: String,
    @Serializable(with = TagSerializer::class) val fontAxes: Any? = null,
    val fontFamily: String,
    val fontSize: Float,
    val fontWeight: Int,
    val id: String,
    @Serializable(with = TagSerializer::class) val lineHeight: Any? = null,
    val opacity: Float,
    val paragraphSpacing: Float,
    val styleType: String,
    val textColor: String,
    val textTransform: String,
    val type: String,
    val verticalAlignment: String,
    val fills: List<Fill>? = null,
    val blur: Blur? = null,
    @Transient val borders: List<Any>? = null,
    val borderOptions: BorderOptions? = null
) {
    /**
     * The serialization plugin adds serializer() to this empty companion.
     */
    companion object
}
