/*
 * Encodes an ErrorCodeEvent with a shared encoder instance and a single errorCode field descriptor
 * tagged 1, built once during class initialization.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorCodeEncoder implements ObjectEncoder {
    /**
     * Created before the static block assigns errorCodeDescriptor, so construction must not depend
     * on it.
     */
    public static final ErrorCodeEncoder instance = new ErrorCodeEncoder();
    public static final FieldDescriptor errorCodeDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) {
        ErrorCodeEvent errorCodeEvent = (ErrorCodeEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // With one field, tag 1 is the whole numbering for this encoder.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        errorCodeDescriptor = builder.withProperty(fieldPropertyBuilder.build()).build();
    }
}
