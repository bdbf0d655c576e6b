/*
 * Supplies a singleton ObjectEncoder for ErrorEvent values with two field descriptors:
 * detectorOptions under protobuf tag 1 and errorCode under tag 2. The static initializer builds
 * both before the class is used. Each one comes from a named FieldDescriptor builder with a
 * AtProtobuf carrying its tag attached.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorEventEncoder2 implements ObjectEncoder {
    public static final ErrorEventEncoder2 INSTANCE = new ErrorEventEncoder2();
    public static final FieldDescriptor detectorOptionsDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;

    static {
        // Tags 1 and 2 are the wire numbers for these fields, so renumbering them changes the
        // encoded output.
        FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
        AtProtobuf detectorOptionsProperty = new AtProtobuf();
        detectorOptionsProperty.tag(1);
        detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsProperty.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeProperty = new AtProtobuf();
        errorCodeProperty.tag(2);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        ErrorEvent errorEvent = (ErrorEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
