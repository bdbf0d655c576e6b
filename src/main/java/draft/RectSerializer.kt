/*
 * Encodes an Android Rect as a four-int array in left, top, right, bottom order and decodes in
 * that same order, so both methods must keep their index order aligned.
 */
package draft

import android.graphics.Rect
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.IntArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class RectSerializer : KSerializer<Rect> {
    private val intArraySerializer: KSerializer<IntArray> = IntArraySerializer()
    override fun deserialize(decoder: Decoder): Rect {
        val array = decoder.decodeSerializableValue(intArraySerializer)
        // Fewer than four elements throws; extras are ignored.
        return Rect(array[0], array[1], array[2], array[3])
    }

    override fun serialize(encoder: Encoder, value: Rect) {
        val array = intArrayOf(value.left, value.top, value.right , value.bottom)
        encoder.encodeSerializableValue(intArraySerializer, array)
    }

    override val descriptor: SerialDescriptor
        get() = SerialDescriptor("Rect", intArraySerializer.descriptor)
}
