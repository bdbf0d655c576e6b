/*
 * Defines the protobuf field layout for a detector error record as four public FieldDescriptor
 * constants: errorCode, isColdCall, imageInfo and detectorOptions, tagged 1 to 4 in that order.
 * The static initializer builds them once when the class loads, and INSTANCE is the shared
 * ObjectEncoder for the type.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DetectorErrorEncoder implements ObjectEncoder {
    /**
     * One shared instance is enough because the class keeps no per-instance fields; the
     * descriptors are static and read-only.
     */
    public static final DetectorErrorEncoder INSTANCE = new DetectorErrorEncoder();
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor isColdCallDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;
    public static final FieldDescriptor detectorOptionsDescriptor;

    static {
        // Every descriptor is built in the same three steps: name the field, attach an AtProtobuf
        // property carrying the tag, then build. In protobuf output the tag number, not the name,
        // identifies a field, so tags must stay unique within this message and must not be
        // renumbered.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodePropertyBuilder = new AtProtobuf();
        errorCodePropertyBuilder.tag(1);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodePropertyBuilder.build()).build();
        FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
        AtProtobuf isColdCallPropertyBuilder = new AtProtobuf();
        isColdCallPropertyBuilder.tag(2);
        isColdCallDescriptor = isColdCallBuilder.withProperty(isColdCallPropertyBuilder.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        AtProtobuf imageInfoPropertyBuilder = new AtProtobuf();
        imageInfoPropertyBuilder.tag(3);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoPropertyBuilder.build()).build();
        FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
        AtProtobuf detectorOptionsPropertyBuilder = new AtProtobuf();
        detectorOptionsPropertyBuilder.tag(4);
        detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsPropertyBuilder.build()).build();
    }

    // Always fails with a NullPointerException after checking the argument types.
    @Override
    public final void encode(Object value, Object context) {
        DetectorErrorInfo detectorErrorInfo = (DetectorErrorInfo) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
