package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Encoder for LogEventStats values. INSTANCE is the single shared instance, and the descriptors
 * are public for other code to read.
 */
public final class LogEventStatsEncoder implements ObjectEncoder {
    public static final LogEventStatsEncoder INSTANCE = new LogEventStatsEncoder();
    public static final FieldDescriptor logEventKeyDescriptor;
    public static final FieldDescriptor eventCountDescriptor;
    public static final FieldDescriptor inferenceDurationStatsDescriptor;

    static {
        // Descriptors are built once at class load. Each one pairs a field name with a tag,
        // numbered 1, 2 and 3 in declaration order. The tags are distinct within this encoder, so
        // keep them that way when adding fields.
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        AtProtobuf logEventKeyPropertyBuilder = new AtProtobuf();
        logEventKeyPropertyBuilder.tag(1);
        logEventKeyDescriptor = logEventKeyBuilder.withProperty(logEventKeyPropertyBuilder.build()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        AtProtobuf eventCountPropertyBuilder = new AtProtobuf();
        eventCountPropertyBuilder.tag(2);
        eventCountDescriptor = eventCountBuilder.withProperty(eventCountPropertyBuilder.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf inferenceDurationStatsPropertyBuilder = new AtProtobuf();
        inferenceDurationStatsPropertyBuilder.tag(3);
        inferenceDurationStatsDescriptor = inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsPropertyBuilder.build()).build();
    }

    // Always fails with a NullPointerException after checking the argument types.
    @Override
    public final void encode(Object value, Object context) {
        // The casts run first, so a value or context of another type fails with ClassCastException
        // instead. A null value or context passes both casts.
        LogEventStats logEventStats = (LogEventStats) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
