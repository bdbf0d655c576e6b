/*
 * Encodes a DetectionTypeInfo with a shared encoder instance and a single detectionType descriptor
 * tagged 1, built once when the class is initialized.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DetectionTypeEncoder implements ObjectEncoder {
    /**
     * Assigned before the static block runs, so detectionTypeDescriptor is null during
     * construction.
     */
    public static final DetectionTypeEncoder instance = new DetectionTypeEncoder();
    public static final FieldDescriptor detectionTypeDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) {
        DetectionTypeInfo detectionTypeInfo = (DetectionTypeInfo) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // With only one field, tag 1 is the complete numbering.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("detectionType");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        detectionTypeDescriptor = builder.withProperty(fieldPropertyBuilder.build()).build();
    }
}
