/*
 * Converts a RectF to and from a four-element float array in kotlinx.serialization, in the order
 * left, top, right, bottom.
 */
package serializer

import android.graphics.RectF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.FloatArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Encodes a RectF as [left, top, right, bottom], like draft.RectSerializer does for Rect.
 */
object RectFSerializer : KSerializer<RectF> {
    private val floatArraySerializer = FloatArraySerializer()
    override fun deserialize(decoder: Decoder): RectF {
        val array = decoder.decodeSerializableValue(floatArraySerializer)
        // An array shorter than four throws ArrayIndexOutOfBoundsException, and any extra elements
        // are ignored.
        return RectF(array[0], array[1], array[2], array[3])
    }

    override fun serialize(encoder: Encoder, value: RectF) {
        encoder.encodeSerializableValue(floatArraySerializer, floatArrayOf(value.left, value.top, value.right, value.bottom))
    }

    /**
     * Describes the value as the float-array descriptor under the name "RectF". A new descriptor
     * is built on every read.
     */
    override val descriptor: SerialDescriptor
        get() = SerialDescriptor("RectF", floatArraySerializer.descriptor)
}
