/*
 * Offers a singleton ObjectEncoder for ErrorStats values with three descriptors fixed in the
 * static initializer: detectorOptions on protobuf tag 1, errorCode on tag 2 and durationMs on tag
 * 3. The descriptors are public and final, so every user sees the same field names and numbers.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorStatsEncoder implements ObjectEncoder {
    public static final ErrorStatsEncoder INSTANCE = new ErrorStatsEncoder();
    public static final FieldDescriptor detectorOptionsDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor durationMsDescriptor;

    static {
        // Each step builds a descriptor from its name and a AtProtobuf carrying the tag. The
        // three tags are distinct, so the fields never collide.
        FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
        AtProtobuf detectorOptionsProperty = new AtProtobuf();
        detectorOptionsProperty.tag(1);
        detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsProperty.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeProperty = new AtProtobuf();
        errorCodeProperty.tag(2);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
        FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
        AtProtobuf durationMsProperty = new AtProtobuf();
        durationMsProperty.tag(3);
        durationMsDescriptor = durationMsBuilder.withProperty(durationMsProperty.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // Casting first means a value that is not an ErrorStats fails with ClassCastException.
        ErrorStats errorStats = (ErrorStats) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
