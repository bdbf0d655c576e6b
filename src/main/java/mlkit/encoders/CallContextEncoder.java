/*
 * Defines one shared Firebase ObjectEncoder whose static block builds four field descriptors:
 * callingSource, supportedFormats, durationMs and errorCode. Each one carries a AtProtobuf
 * tagged 1 to 4 in that order. The descriptors are public, so other code can refer to each field
 * by its constant. The encode method receives a DetectionRequest and a writing context.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class CallContextEncoder implements ObjectEncoder {
    /**
     * Created first in the static block, before any descriptor, so every caller shares this one
     * encoder.
     */
    public static final CallContextEncoder INSTANCE;

    public static final FieldDescriptor callingSourceDescriptor;
    public static final FieldDescriptor supportedFormatsDescriptor;
    public static final FieldDescriptor durationMsDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;

    static {
        INSTANCE = new CallContextEncoder();

        // Field 1: callingSource
        AtProtobuf fieldProp1 = new AtProtobuf();
        // Tag numbers belong to this encoder alone; for example, durationMs is tag 3 here but tag
        // 2 in ManualInputEncoder.
        fieldProp1.tag(1);
        callingSourceDescriptor = FieldDescriptor.builder("callingSource")
                .withProperty(fieldProp1.build()).build();

        // Field 2: supportedFormats
        AtProtobuf fieldProp2 = new AtProtobuf();
        fieldProp2.tag(2);
        supportedFormatsDescriptor = FieldDescriptor.builder("supportedFormats")
                .withProperty(fieldProp2.build()).build();

        // Field 3: durationMs
        AtProtobuf fieldProp3 = new AtProtobuf();
        fieldProp3.tag(3);
        durationMsDescriptor = FieldDescriptor.builder("durationMs")
                .withProperty(fieldProp3.build()).build();

        // Field 4: errorCode
        AtProtobuf fieldProp4 = new AtProtobuf();
        fieldProp4.tag(4);
        errorCodeDescriptor = FieldDescriptor.builder("errorCode")
                .withProperty(fieldProp4.build()).build();
    }

    @Override
    public void encode(Object o, Object o1) {
        // A value that is not a DetectionRequest, or a writer that is not an ObjectEncoderContext,
        // fails here with ClassCastException.
        DetectionRequest request = (DetectionRequest) o;
        ObjectEncoderContext writer = (ObjectEncoderContext) o1;
        throw null;
    }
}
