/*
 * A singleton ObjectEncoder for InferenceEvent. Its static initializer builds logEventKey with tag
 * 1, eventCount with tag 2 and inferenceDurationStats with tag 3, the same names and tags as
 * LogEventEncoder. Encode casts its arguments to InferenceEvent and ObjectEncoderContext.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.FieldDescriptor.Builder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceStatsEncoder implements ObjectEncoder {
    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();
    public static final FieldDescriptor LOG_EVENT_KEY;
    public static final FieldDescriptor EVENT_COUNT;
    public static final FieldDescriptor INFERENCE_DURATION_STATS;

    @Override
    public final void encode(Object obj, Object obj2) {
        InferenceEvent inferenceEvent = (InferenceEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Each descriptor takes a name plus a property with its tag, so keeping these tags unique
        // and stable keeps each field identifiable.
        Builder builder = FieldDescriptor.builder("logEventKey");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        LOG_EVENT_KEY = builder.withProperty(fieldPropertyBuilder.build()).build();
        Builder builder2 = FieldDescriptor.builder("eventCount");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        EVENT_COUNT = builder2.withProperty(fieldPropertyBuilder2.build()).build();
        Builder builder3 = FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf fieldPropertyBuilder3 = new AtProtobuf();
        fieldPropertyBuilder3.tag(3);
        INFERENCE_DURATION_STATS = builder3.withProperty(fieldPropertyBuilder3.build()).build();
    }
}
