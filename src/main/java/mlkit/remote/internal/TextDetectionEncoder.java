/*
 * Encodes a TextDetectionEvent through the Firebase ObjectEncoder interface with a shared instance
 * and two descriptors: errorCode tagged 1 and textDetectionOptions tagged 2. Both are fixed once
 * the class has been initialized.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TextDetectionEncoder implements ObjectEncoder {
    /**
     * Created before the static block assigns the descriptors, so the constructor must not read
     * them.
     */
    public static final TextDetectionEncoder instance = new TextDetectionEncoder();
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor textDetectionOptionsDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) {
        TextDetectionEvent textDetectionEvent = (TextDetectionEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Here errorCode takes tag 1, while DetectionEventEncoder gives it 4. Tags are scoped to
        // each encoder, so the same field name can carry different numbers in different events.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        errorCodeDescriptor = builder.withProperty(fieldPropertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("textDetectionOptions");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        textDetectionOptionsDescriptor = builder2.withProperty(fieldPropertyBuilder2.build()).build();
    }
}
