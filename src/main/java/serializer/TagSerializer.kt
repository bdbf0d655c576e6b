/*
 * Turns free-form JSON into plain Kotlin values and back, recursing through arrays and objects. It
 * works only with the Json format.
 */
package serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Free-form JSON values (tags, font axes, line heights, pattern images): read as String, Long,
 * Double, Boolean, List or Map and written back the same way; other values are written as their
 * string form.
 */
object TagSerializer : KSerializer<Any> {
    /**
     * The JsonDecoder and JsonEncoder casts below throw ClassCastException under any format other
     * than Json.
     */
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun deserialize(decoder: Decoder): Any =
        fromJson((decoder as JsonDecoder).decodeJsonElement()) ?: ""

    override fun serialize(encoder: Encoder, value: Any) {
        (encoder as JsonEncoder).encodeJsonElement(toJson(value))
    }

    /**
     * Unquoted primitives try Boolean, then Long, then Double, so 3 becomes a Long and 3.5 becomes
     * a Double. Nulls inside arrays and objects stay null.
     */
    private fun fromJson(element: JsonElement): Any? = when (element) {
        is JsonNull -> null
        is JsonPrimitive -> if (element.isString) element.content
        else element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull
        is JsonArray -> element.map { fromJson(it) }
        is JsonObject -> element.mapValues { fromJson(it.value) }
    }

    private fun toJson(value: Any?): JsonElement = when (value) {
        // Map is checked before Iterable. Keys become strings, so mapOf(1 to listOf(true)) is
        // written as {"1":[true]}. Strings, and any other type, fall through to their toString
        // form.
        null -> JsonNull
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
        is Iterable<*> -> JsonArray(value.map { toJson(it) })
        else -> JsonPrimitive(value.toString())
    }
}
