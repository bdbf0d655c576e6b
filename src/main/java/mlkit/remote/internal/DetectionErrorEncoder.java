/*
 * Holds the protobuf field layout of a detection error event. Four public descriptors, errorCode,
 * imageInfo, isColdCall and params, are tagged 1 to 4 and built in one static block, followed by a
 * single shared instance. encode casts its two Object arguments to DetectionErrorEvent and
 * ObjectEncoderContext.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

// Encoder with the field descriptors of a detection error event.
public final class DetectionErrorEncoder implements ObjectEncoder {

    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;
    public static final FieldDescriptor isColdCallDescriptor;
    public static final FieldDescriptor paramsDescriptor;
    public static final DetectionErrorEncoder instance;

    static {
        // Tag numbers follow declaration order, 1 for errorCode through 4 for params, and each
        // name passed to the builder matches its field.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeInfo = new AtProtobuf();
        errorCodeInfo.tag(1);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeInfo.build()).build();

        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        AtProtobuf imageInfoInfo = new AtProtobuf();
        imageInfoInfo.tag(2);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoInfo.build()).build();

        FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
        AtProtobuf isColdCallInfo = new AtProtobuf();
        isColdCallInfo.tag(3);
        isColdCallDescriptor = isColdCallBuilder.withProperty(isColdCallInfo.build()).build();

        FieldDescriptor.Builder paramsBuilder = FieldDescriptor.builder("params");
        AtProtobuf paramsInfo = new AtProtobuf();
        paramsInfo.tag(4);
        paramsDescriptor = paramsBuilder.withProperty(paramsInfo.build()).build();

        // The instance is created after all four descriptors, so by the time any caller can reach
        // it the static block has set every descriptor.
        instance = new DetectionErrorEncoder();
    }

    @Override
    public final void encode(Object detectionErrorEvent, Object objectEncoderContext) {
        // Anything other than a DetectionErrorEvent throws ClassCastException here, and a wrong
        // context type fails on the next cast.
        DetectionErrorEvent detectionErrorEvent2 = (DetectionErrorEvent) detectionErrorEvent;
        ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
        // Always fails with a NullPointerException.
        throw null;
    }

}
