/*
 * Defines the protobuf layout for detector options: detectorOptions with tag 1 and errorCode with
 * tag 2, built once at class load. INSTANCE is the shared ObjectEncoder.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DetectorOptionsEncoder implements ObjectEncoder {
    public static final DetectorOptionsEncoder INSTANCE = new DetectorOptionsEncoder();
    public static final FieldDescriptor detectorOptionsDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;

    static {
        // Tags only need to be unique within one message, so errorCode taking tag 2 here does not
        // clash with errorCode taking tag 1 in DetectorErrorEncoder.
        FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
        AtProtobuf detectorOptionsPropertyBuilder = new AtProtobuf();
        detectorOptionsPropertyBuilder.tag(1);
        detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsPropertyBuilder.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodePropertyBuilder = new AtProtobuf();
        errorCodePropertyBuilder.tag(2);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodePropertyBuilder.build()).build();
    }

    // Always fails with a NullPointerException after checking the argument types.
    @Override
    public final void encode(Object value, Object context) {
        DetectorOptions detectorOptions = (DetectorOptions) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }

}
