package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Encoder for ModelLogEventStats values. It declares the same field names and tags as
 * LogEventStatsEncoder.
 */
public final class ModelLogEventStatsEncoder implements ObjectEncoder {
    public static final ModelLogEventStatsEncoder INSTANCE = new ModelLogEventStatsEncoder();
    public static final FieldDescriptor logEventKeyDescriptor;
    public static final FieldDescriptor eventCountDescriptor;
    public static final FieldDescriptor inferenceDurationStatsDescriptor;

    static {
        // Built once at class load, with tags 1 to 3 in declaration order. Tags must stay distinct
        // here, and renumbering changes what readers of these public descriptors see.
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
        // A value or context of another type fails here with ClassCastException. Null arguments
        // pass both casts.
        ModelLogEventStats modelLogEventStats = (ModelLogEventStats) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
