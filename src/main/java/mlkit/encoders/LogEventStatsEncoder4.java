/*
 * Encodes a ModelIdentity as a three-field message through a singleton ObjectEncoder. The static
 * initializer builds descriptors for logEventKey, eventCount and inferenceDurationStats with
 * protobuf tags 1, 2 and 3. encode then writes the identity's type, version and source into those
 * fields, in that order, via the supplied ObjectEncoderContext.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class LogEventStatsEncoder4 implements ObjectEncoder {
    public static final LogEventStatsEncoder4 INSTANCE = new LogEventStatsEncoder4();
    public static final FieldDescriptor logEventKeyDescriptor;
    public static final FieldDescriptor eventCountDescriptor;
    public static final FieldDescriptor inferenceDurationStatsDescriptor;

    static {
        // Each descriptor name is paired with a AtProtobuf holding its tag; the tag, not the
        // name, identifies the field in protobuf output.
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        AtProtobuf logEventKeyProperty = new AtProtobuf();
        logEventKeyProperty.tag(1);
        logEventKeyDescriptor = logEventKeyBuilder.withProperty(logEventKeyProperty.build()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        AtProtobuf eventCountProperty = new AtProtobuf();
        eventCountProperty.tag(2);
        eventCountDescriptor = eventCountBuilder.withProperty(eventCountProperty.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf inferenceDurationStatsProperty = new AtProtobuf();
        inferenceDurationStatsProperty.tag(3);
        inferenceDurationStatsDescriptor = inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsProperty.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Both arguments arrive as Object. A value that is not a ModelIdentity, or a context that
        // is not an ObjectEncoderContext, fails here with ClassCastException. Any IOException from
        // add propagates to the caller.
        ModelIdentity modelIdentity = (ModelIdentity) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        objectEncoderContext.add(logEventKeyDescriptor, modelIdentity.getType());
        objectEncoderContext.add(eventCountDescriptor, modelIdentity.getVersion());
        objectEncoderContext.add(inferenceDurationStatsDescriptor, modelIdentity.getSource());
    }
}
