/*
 * Supplies one shared encoder for LogEventStats2 values, with three fields: logEventKey as tag 1,
 * eventCount as tag 2 and inferenceDurationStats as tag 3. All descriptors are built in the static
 * block right after INSTANCE and are fixed once the class loads.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LogEventStatsEncoder2 implements ObjectEncoder{
    public static final LogEventStatsEncoder2 INSTANCE;

    public static final FieldDescriptor logEventKeyDescriptor;
    public static final FieldDescriptor eventCountDescriptor;
    public static final FieldDescriptor inferenceDurationStatsDescriptor;

    static {
        INSTANCE = new LogEventStatsEncoder2();

        // Field 1: logEventKey
        AtProtobuf fieldProp1 = new AtProtobuf();
        fieldProp1.tag(1);
        logEventKeyDescriptor = FieldDescriptor.builder("logEventKey")
                .withProperty(fieldProp1.build()).build();

        // Field 2: eventCount
        AtProtobuf fieldProp2 = new AtProtobuf();
        fieldProp2.tag(2);
        eventCountDescriptor = FieldDescriptor.builder("eventCount")
                .withProperty(fieldProp2.build()).build();

        // Field 3: inferenceDurationStats
        AtProtobuf fieldProp3 = new AtProtobuf();
        // A new field would need the next unused tag, 4; reusing tags 1 to 3 would give two field
        // names the same tag.
        fieldProp3.tag(3);
        inferenceDurationStatsDescriptor = FieldDescriptor.builder("inferenceDurationStats")
                .withProperty(fieldProp3.build()).build();
    }

    @Override
    public void encode (Object o, Object o1) {
        // A value that is not a LogEventStats2, or a writer that is not an ObjectEncoderContext,
        // fails here with ClassCastException.
        LogEventStats2 stats = (LogEventStats2) o;
        ObjectEncoderContext writer = (ObjectEncoderContext) o1;
        throw null;
    }
}
