/*
 * A singleton ObjectEncoder for BoundingBox whose static initializer builds four FieldDescriptors:
 * width with tag 1, height with tag 2, startX with tag 3 and startY with tag 4. Encode casts its
 * arguments to BoundingBox and ObjectEncoderContext.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.FieldDescriptor.Builder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class BoundingBoxEncoder implements ObjectEncoder {
    public static final BoundingBoxEncoder INSTANCE = new BoundingBoxEncoder();
    public static final FieldDescriptor WIDTH;
    public static final FieldDescriptor HEIGHT;
    public static final FieldDescriptor START_X;
    public static final FieldDescriptor START_Y;

    @Override
    public final void encode(Object obj, Object obj2) {
        // Passing anything but a BoundingBox, or a context of another type, throws
        // ClassCastException here.
        BoundingBox boundingBox = (BoundingBox) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Tags follow declaration order, so size comes first and the origin second; each block
        // must keep its own unique tag.
        Builder builder = FieldDescriptor.builder("width");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        WIDTH = builder.withProperty(fieldPropertyBuilder.build()).build();
        Builder builder2 = FieldDescriptor.builder("height");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        HEIGHT = builder2.withProperty(fieldPropertyBuilder2.build()).build();
        Builder builder3 = FieldDescriptor.builder("startX");
        AtProtobuf fieldPropertyBuilder3 = new AtProtobuf();
        fieldPropertyBuilder3.tag(3);
        START_X = builder3.withProperty(fieldPropertyBuilder3.build()).build();
        Builder builder4 = FieldDescriptor.builder("startY");
        AtProtobuf fieldPropertyBuilder4 = new AtProtobuf();
        fieldPropertyBuilder4.tag(4);
        START_Y = builder4.withProperty(fieldPropertyBuilder4.build()).build();
    }
}
