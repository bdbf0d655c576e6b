/*
 * Encodes a DetectorEvent through the Firebase ObjectEncoder interface with a shared instance and
 * four descriptors: durationMs, detectorOptions, eventType and errorCode, tagged 1 to 4. The
 * descriptors are built once in the static initializer and, being final, stay fixed.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DetectorEventEncoder implements ObjectEncoder {
    /**
     * Java initializes statics in textual order, so this instance is built while all four
     * descriptors are still null. Construction must never read them.
     */
    public static final DetectorEventEncoder instance = new DetectorEventEncoder();
    public static final FieldDescriptor durationMsDescriptor;
    public static final FieldDescriptor detectorOptionsDescriptor;
    public static final FieldDescriptor eventTypeDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) {
        // The casts restrict the arguments to a DetectorEvent and an ObjectEncoderContext.
        // Anything else fails with ClassCastException.
        DetectorEvent detectorEvent = (DetectorEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Here durationMs is tag 1, while DurationErrorEncoder uses 2 for it. errorCode ends at 4,
        // the same number DetectionEventEncoder gives it. Numbers are scoped to each encoder, so
        // matches across encoders carry no shared meaning.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("durationMs");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        durationMsDescriptor = builder.withProperty(fieldPropertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("detectorOptions");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        detectorOptionsDescriptor = builder2.withProperty(fieldPropertyBuilder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("eventType");
        AtProtobuf fieldPropertyBuilder3 = new AtProtobuf();
        fieldPropertyBuilder3.tag(3);
        eventTypeDescriptor = builder3.withProperty(fieldPropertyBuilder3.build()).build();
        FieldDescriptor.Builder builder4 = FieldDescriptor.builder("errorCode");
        AtProtobuf fieldPropertyBuilder4 = new AtProtobuf();
        fieldPropertyBuilder4.tag(4);
        errorCodeDescriptor = builder4.withProperty(fieldPropertyBuilder4.build()).build();
    }
}
