/*
 * Describes the protobuf fields of an inference log event. logEventKey, eventCount and
 * inferenceDurationStats are tagged 1, 2 and 3 in declaration order, built once in a static block,
 * and exposed as public constants next to a shared instance. encode casts its arguments to
 * InferenceEvent and ObjectEncoderContext.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

// Encoder with the field descriptors of an inference log event.
public final class InferenceLogEncoder implements ObjectEncoder {
    public static final FieldDescriptor keyDescriptor;
    public static final FieldDescriptor eventCountDescriptor;
    public static final FieldDescriptor durationStatsDescriptor;
    public static final InferenceLogEncoder instance;

    static {
        // The Java field is keyDescriptor, but the name given to the builder is logEventKey; the
        // descriptor carries the name passed here, not the field name.
        FieldDescriptor.Builder keyBuilder = FieldDescriptor.builder("logEventKey");
        AtProtobuf keyInfo = new AtProtobuf();
        keyInfo.tag(1);
        keyDescriptor = keyBuilder.withProperty(keyInfo.build()).build();

        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        AtProtobuf eventCountInfo = new AtProtobuf();
        eventCountInfo.tag(2);
        eventCountDescriptor = eventCountBuilder.withProperty(eventCountInfo.build()).build();

        FieldDescriptor.Builder durationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf durationStatsInfo = new AtProtobuf();
        durationStatsInfo.tag(3);
        durationStatsDescriptor = durationStatsBuilder.withProperty(durationStatsInfo.build()).build();

        instance = new InferenceLogEncoder();
    }

    @Override
    public final void encode(Object o, Object o2) {
        InferenceEvent inferenceEvent = (InferenceEvent) o;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) o2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
