/*
 * Provides one shared encoder for ManualInputRequest values, with descriptors for
 * supportedFormats, durationMs, errorCode and allowManualInput tagged 1 to 4 in that order. The
 * static block creates INSTANCE first and then builds each descriptor from its own AtProtobuf,
 * so every field is set once when the class loads.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ManualInputEncoder implements ObjectEncoder {
    public static final ManualInputEncoder INSTANCE;

    public static final FieldDescriptor supportedFormatsDescriptor;
    public static final FieldDescriptor durationMsDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor allowManualInputDescriptor;

    static {
        INSTANCE = new ManualInputEncoder();

        // Field 1: supportedFormats
        AtProtobuf fieldProp1 = new AtProtobuf();
        // supportedFormats is tag 1 in this encoder, while CallContextEncoder puts it at tag 2
        // after callingSource.
        fieldProp1.tag(1);
        supportedFormatsDescriptor = FieldDescriptor.builder("supportedFormats")
                .withProperty(fieldProp1.build()).build();

        // Field 2: durationMs
        AtProtobuf fieldProp2 = new AtProtobuf();
        fieldProp2.tag(2);
        durationMsDescriptor = FieldDescriptor.builder("durationMs")
                .withProperty(fieldProp2.build()).build();

        // Field 3: errorCode
        AtProtobuf fieldProp3 = new AtProtobuf();
        fieldProp3.tag(3);
        errorCodeDescriptor = FieldDescriptor.builder("errorCode")
                .withProperty(fieldProp3.build()).build();

        // Field 4: allowManualInput
        AtProtobuf fieldProp4 = new AtProtobuf();
        // Tags 1 to 4 are now taken, so any further field in this encoder would start at tag 5.
        fieldProp4.tag(4);
        allowManualInputDescriptor = FieldDescriptor.builder("allowManualInput")
                .withProperty(fieldProp4.build()).build();
    }

    @Override
    public void encode(Object value, Object writer) {
        // A value that is not a ManualInputRequest, or a writer that is not an
        // ObjectEncoderContext, fails here with ClassCastException.
        ManualInputRequest request = (ManualInputRequest) value;
        ObjectEncoderContext ctx = (ObjectEncoderContext) writer;
        throw null;
    }
}
