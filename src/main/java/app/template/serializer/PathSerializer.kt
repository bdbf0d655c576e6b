/*
 * Lets kotlinx.serialization read and write PathData fields by going through PathAction's
 * generated serializer for a list.
 */
package app.template.serializer

import app.template.path.PathAction
import app.template.path.PathData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stores a PathData as its list of recorded actions; decoding replays them into a new PathData.
 */
object PathSerializer : KSerializer<PathData> {
    private val listSerializer = ListSerializer(PathAction.serializer())

    /**
     * Named "PathData" but wrapping the list descriptor, so encoders treat the value as a plain
     * list of actions.
     */
    override val descriptor: SerialDescriptor
        get() = SerialDescriptor("PathData", listSerializer.descriptor)

    override fun deserialize(decoder: Decoder): PathData {
        val path = PathData()
        // Actions are restored in their stored order, starting from an empty PathData.
        decoder.decodeSerializableValue(listSerializer).forEach { path.restore(it) }
        return path
    }

    override fun serialize(encoder: Encoder, value: PathData) {
        encoder.encodeSerializableValue(listSerializer, value.actions)
    }
}
