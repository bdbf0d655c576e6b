/*
 * Provides one shared encoder for ErrorEvent values, with errorCode as tag 1 and durationMs as tag
 * 2, both built once when the class loads.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * ErrorTimingEncoder holds the field descriptors for an error code
 * and a duration in milliseconds.
 */
public final class ErrorTimingEncoder implements ObjectEncoder {
    public static final ErrorTimingEncoder INSTANCE;

    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor durationMsDescriptor;

    static {
        INSTANCE = new ErrorTimingEncoder();

        // Field 1: errorCode
        AtProtobuf fieldProp1 = new AtProtobuf();
        fieldProp1.tag(1);
        errorCodeDescriptor = FieldDescriptor.builder("errorCode")
                .withProperty(fieldProp1.build()).build();

        // Field 2: durationMs
        AtProtobuf fieldProp2 = new AtProtobuf();
        // durationMs takes tag 2 here but tag 3 in CallContextEncoder, so use the descriptor from
        // the encoder that matches the value being written.
        fieldProp2.tag(2);
        durationMsDescriptor = FieldDescriptor.builder("durationMs")
                .withProperty(fieldProp2.build()).build();
    }

    @Override
    public void encode(Object value, Object writer) {
        // Arguments that are not an ErrorEvent and an ObjectEncoderContext fail these casts with
        // ClassCastException.
        ErrorEvent event = (ErrorEvent) value;
        ObjectEncoderContext ctx = (ObjectEncoderContext) writer;
        throw null;
    }
}
