/*
 * Supplies the shared encoder for BoundingBox values; the static block creates INSTANCE and then
 * builds five descriptors in order. Each descriptor comes from a fresh AtProtobuf whose tag is
 * set before it is built and attached. The tags follow the corner order: xMin 1, yMin 2, xMax 3
 * and yMax 4, with confidenceScore 5 last.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * BoundingBoxEncoder holds the field descriptors for bounding box coordinates
 * and a confidence score.
 * It declares 5 fields: xMin, yMin, xMax, yMax coordinates, and confidence score.
 */
public final class BoundingBoxEncoder implements ObjectEncoder {
    public static final BoundingBoxEncoder INSTANCE;

    public static final FieldDescriptor xMinDescriptor;
    public static final FieldDescriptor yMinDescriptor;
    public static final FieldDescriptor xMaxDescriptor;
    public static final FieldDescriptor yMaxDescriptor;
    public static final FieldDescriptor confidenceScoreDescriptor;

    static {
        INSTANCE = new BoundingBoxEncoder();

        // Field 1: xMin
        AtProtobuf fieldProp1 = new AtProtobuf();
        fieldProp1.tag(1);
        xMinDescriptor = FieldDescriptor.builder("xMin")
                .withProperty(fieldProp1.build()).build();

        // Field 2: yMin
        AtProtobuf fieldProp2 = new AtProtobuf();
        // The minimum corner takes tags 1 and 2 and the maximum corner takes tags 3 and 4, each
        // with x before y.
        fieldProp2.tag(2);
        yMinDescriptor = FieldDescriptor.builder("yMin")
                .withProperty(fieldProp2.build()).build();

        // Field 3: xMax
        AtProtobuf fieldProp3 = new AtProtobuf();
        fieldProp3.tag(3);
        xMaxDescriptor = FieldDescriptor.builder("xMax")
                .withProperty(fieldProp3.build()).build();

        // Field 4: yMax
        AtProtobuf fieldProp4 = new AtProtobuf();
        fieldProp4.tag(4);
        yMaxDescriptor = FieldDescriptor.builder("yMax")
                .withProperty(fieldProp4.build()).build();

        // Field 5: confidenceScore
        AtProtobuf fieldProp5 = new AtProtobuf();
        // confidenceScore follows the four coordinates at tag 5, so a new field would need tag 6.
        fieldProp5.tag(5);
        confidenceScoreDescriptor = FieldDescriptor.builder("confidenceScore")
                .withProperty(fieldProp5.build()).build();
    }

    @Override
    public void encode(Object value, Object writer) {
        // A value that is not a BoundingBox, or a writer that is not an ObjectEncoderContext,
        // fails here with ClassCastException.
        BoundingBox box = (BoundingBox) value;
        ObjectEncoderContext ctx = (ObjectEncoderContext) writer;
        throw null;
    }
}
