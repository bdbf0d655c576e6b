/*
 * Encodes an EventStats through the Firebase ObjectEncoder interface with a shared instance and
 * three descriptors: logEventKey, eventCount and inferenceDurationStats, tagged 1, 2 and 3 in
 * declaration order. All three are built once during class initialization and are final
 * afterwards.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EventStatsEncoder implements ObjectEncoder {
    /**
     * Created before the static block assigns the descriptors, so the constructor must not read
     * them; they are still null then.
     */
    public static final EventStatsEncoder instance = new EventStatsEncoder();
    public static final FieldDescriptor logEventKeyDescriptor;
    public static final FieldDescriptor eventCountDescriptor;
    public static final FieldDescriptor inferenceDurationStatsDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) {
        // A value that is not an EventStats, or a context that is not an ObjectEncoderContext,
        // fails these casts with ClassCastException.
        EventStats eventStats = (EventStats) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // The tags 1, 2 and 3 are distinct, so each statistic field has its own number within this
        // encoder.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("logEventKey");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        logEventKeyDescriptor = builder.withProperty(fieldPropertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("eventCount");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        eventCountDescriptor = builder2.withProperty(fieldPropertyBuilder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf fieldPropertyBuilder3 = new AtProtobuf();
        fieldPropertyBuilder3.tag(3);
        inferenceDurationStatsDescriptor = builder3.withProperty(fieldPropertyBuilder3.build()).build();
    }
}
