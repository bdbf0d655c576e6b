/*
 * Encodes an ImageInfoEvent through the Firebase ObjectEncoder interface with a shared instance
 * and two descriptors: inferenceCommonLogEvent tagged 1 and imageInfo tagged 2. Both are built
 * once and stay fixed after class initialization.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ImageInfoEncoder implements ObjectEncoder {
    /**
     * Assigned before the static block, so the descriptors are null during construction and the
     * constructor must not read them.
     */
    public static final ImageInfoEncoder instance = new ImageInfoEncoder();
    public static final FieldDescriptor inferenceCommonLogEventDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) {
        ImageInfoEvent imageInfoEvent = (ImageInfoEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // The tags 1 and 2 are distinct, so the common part and the image part each keep their own
        // number within this encoder.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        inferenceCommonLogEventDescriptor = builder.withProperty(fieldPropertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("imageInfo");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        imageInfoDescriptor = builder2.withProperty(fieldPropertyBuilder2.build()).build();
    }
}
