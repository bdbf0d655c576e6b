/*
 * Defines the protobuf layout for an error code message, which has a single field, errorCode, with
 * tag 1. The descriptor is built once at class load, and INSTANCE is the shared ObjectEncoder.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorCodeEncoder implements ObjectEncoder {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();
    public static final FieldDescriptor errorCodeDescriptor;

    static {
        // Tag 1 is this field's wire identifier and must stay fixed for data already written.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodePropertyBuilder = new AtProtobuf();
        errorCodePropertyBuilder.tag(1);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodePropertyBuilder.build()).build();
    }

    // Always fails with a NullPointerException after checking the argument types.
    @Override
    public final void encode(Object value, Object context) {
        ErrorCode errorCode = (ErrorCode) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
