/*
 * Provides the shared encoder for ErrorCodeRecord and the descriptor of its only field, errorCode,
 * built once during class initialization with tag 1.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorCodeEncoder4
        implements ObjectEncoder<ErrorCodeRecord> {
    public static final ErrorCodeEncoder4 INSTANCE = new ErrorCodeEncoder4();
    public static final FieldDescriptor ERROR_CODE;

    static {
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeProperty = new AtProtobuf();
        // With a single field, tag 1 is the only number this record uses in encoded form.
        errorCodeProperty.tag(1);
        ERROR_CODE = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
    }

    @Override
    public void encode(ErrorCodeRecord errorCode, ObjectEncoderContext objectEncoderContext) {
        throw null;
    }
}
