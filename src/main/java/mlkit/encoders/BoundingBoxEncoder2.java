/*
 * Encodes BuiltDimensions values as four fields, width, height, startX and startY, carrying tags 1
 * to 4. The descriptors are built once in the static initializer, and the shared INSTANCE writes
 * all four fields through the supplied encoder context on every call.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class BoundingBoxEncoder2
        implements ObjectEncoder<BuiltDimensions> {
    public static final BoundingBoxEncoder2 INSTANCE = new BoundingBoxEncoder2();

    public static final FieldDescriptor WIDTH_DESCRIPTOR;
    public static final FieldDescriptor HEIGHT_DESCRIPTOR;
    public static final FieldDescriptor START_X;
    public static final FieldDescriptor START_Y;

    static {
        // Each field gets its own builder and tag property, and the tags must stay distinct so the
        // four values remain separable once encoded.
        FieldDescriptor.Builder widthBuilder = FieldDescriptor.builder("width");
        AtProtobuf widthProperty = new AtProtobuf();
        widthProperty.tag(1);
        WIDTH_DESCRIPTOR = widthBuilder.withProperty(widthProperty.build()).build();
        FieldDescriptor.Builder heightBuilder = FieldDescriptor.builder("height");
        AtProtobuf heightProperty = new AtProtobuf();
        heightProperty.tag(2);
        HEIGHT_DESCRIPTOR = heightBuilder.withProperty(heightProperty.build()).build();
        FieldDescriptor.Builder startXBuilder = FieldDescriptor.builder("startX");
        AtProtobuf startXProperty = new AtProtobuf();
        startXProperty.tag(3);
        START_X = startXBuilder.withProperty(startXProperty.build()).build();
        FieldDescriptor.Builder startYBuilder = FieldDescriptor.builder("startY");
        AtProtobuf startYProperty = new AtProtobuf();
        startYProperty.tag(4);
        START_Y = startYBuilder.withProperty(startYProperty.build()).build();
    }

    @Override
    public void encode(BuiltDimensions dimensions, ObjectEncoderContext encoderContext) throws IOException {
        // The components are positional: first goes to width, second to height, third to startX
        // and fourth to startY. An IOException from the context stops encoding partway, so the
        // later fields are never written.
        encoderContext.add(BoundingBoxEncoder2.WIDTH_DESCRIPTOR, dimensions.getFirst());
        encoderContext.add(BoundingBoxEncoder2.HEIGHT_DESCRIPTOR, dimensions.getSecond());
        encoderContext.add(BoundingBoxEncoder2.START_X, dimensions.getThird());
        encoderContext.add(BoundingBoxEncoder2.START_Y, dimensions.getFourth());
    }
}
