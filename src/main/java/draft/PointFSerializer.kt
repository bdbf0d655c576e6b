/*
 * Encodes an Android PointF as a two-element float array [x, y] and rebuilds it on decode, reusing
 * the float-array descriptor so the encoded shape is a plain list.
 */
package draft

import android.graphics.PointF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.FloatArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PointFSerializer : KSerializer<PointF> {
    private val floatArraySerializer = FloatArraySerializer()
    override fun deserialize(decoder: Decoder): PointF {
        val array = decoder.decodeSerializableValue(floatArraySerializer)
        // Arrays shorter than two throw; extra elements are ignored.
        return PointF(array[0], array[1])
    }

    override fun serialize(encoder: Encoder, value: PointF) {
        val array = floatArrayOf(value.x, value.y)
        encoder.encodeSerializableValue(floatArraySerializer, array)
    }

    override val descriptor: SerialDescriptor
        get() = floatArraySerializer.descriptor
}
