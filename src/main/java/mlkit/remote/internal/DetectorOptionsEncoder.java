/*
 * Encodes a DetectorOptionsEvent through the Firebase ObjectEncoder interface with a shared
 * instance and two descriptors: detectorOptions tagged 1 and errorCode tagged 2. Both are built in
 * the static initializer and stay fixed afterwards.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DetectorOptionsEncoder implements ObjectEncoder {
    /**
     * Runs before the static block, so the descriptors are still null while this constructor
     * executes.
     */
    public static final DetectorOptionsEncoder instance = new DetectorOptionsEncoder();
    public static final FieldDescriptor detectorOptionsDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) {
        DetectorOptionsEvent detectorOptionsEvent = (DetectorOptionsEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Tags are numbered per encoder: errorCode is 2 here but 4 in DetectionEventEncoder, so a
        // number only has meaning within its own encoder.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("detectorOptions");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        detectorOptionsDescriptor = builder.withProperty(fieldPropertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("errorCode");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        errorCodeDescriptor = builder2.withProperty(fieldPropertyBuilder2.build()).build();
    }
}
