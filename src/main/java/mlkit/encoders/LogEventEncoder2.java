/*
 * Defines the shared encoder for LogEventRecord and the descriptors of its three fields:
 * logEventKey with tag 1, eventCount with tag 2 and inferenceDurationStats with tag 3. The
 * descriptors are created once while the class initializes.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LogEventEncoder2
        implements ObjectEncoder<LogEventRecord> {
    /**
     * One instance serves every record because the encoder keeps no per-call state in fields.
     */
    public static final LogEventEncoder2 INSTANCE = new LogEventEncoder2();
    public static final FieldDescriptor LOG_EVENT_KEY;
    public static final FieldDescriptor EVENT_COUNT;
    public static final FieldDescriptor INFERENCE_DURATION_STATS;

    static {
        // The name string and the tag together identify the field, and both must stay stable for
        // already encoded events to keep their meaning.
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        AtProtobuf logEventKeyProperty = new AtProtobuf();
        logEventKeyProperty.tag(1);
        LOG_EVENT_KEY = logEventKeyBuilder.withProperty(logEventKeyProperty.build()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        AtProtobuf eventCountProperty = new AtProtobuf();
        eventCountProperty.tag(2);
        EVENT_COUNT = eventCountBuilder.withProperty(eventCountProperty.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf inferenceDurationStatsProperty = new AtProtobuf();
        inferenceDurationStatsProperty.tag(3);
        INFERENCE_DURATION_STATS = inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsProperty.build()).build();
    }

    @Override
    public void encode(LogEventRecord logEvent, ObjectEncoderContext objectEncoderContext) {
        throw null;
    }
}
