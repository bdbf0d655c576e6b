/*
 * A singleton ObjectEncoder for LogEventData whose static initializer builds three
 * FieldDescriptors: logEventKey with tag 1, eventCount with tag 2 and inferenceDurationStats with
 * tag 3. Encode casts its arguments to LogEventData and ObjectEncoderContext.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.FieldDescriptor.Builder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldDescriptor LOG_EVENT_KEY;
    public static final FieldDescriptor EVENT_COUNT;
    public static final FieldDescriptor INFERENCE_DURATION_STATS;

    @Override
    public final void encode(Object obj, Object obj2) {
        LogEventData logEventData = (LogEventData) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Tags follow declaration order, so a new field takes the next unused number, 4, rather
        // than reusing an existing one.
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
