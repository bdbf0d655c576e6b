/*
 * Creates the shared instance and then builds each descriptor in turn: a fresh AtProtobuf gets
 * its tag, is built, and is attached to a FieldDescriptor named after the field. This gives
 * sampledSegmentations tag 1 and actualCount tag 2.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * SegmentationEncoder holds the field descriptors for sampled segmentations
 * and their actual count.
 */
public final class SegmentationEncoder implements ObjectEncoder {
    public static final SegmentationEncoder INSTANCE;

    public static final FieldDescriptor sampledSegmentationsDescriptor;
    public static final FieldDescriptor actualCountDescriptor;

    static {
        INSTANCE = new SegmentationEncoder();

        // Field 1: sampledSegmentations
        AtProtobuf fieldProp1 = new AtProtobuf();
        fieldProp1.tag(1);
        sampledSegmentationsDescriptor = FieldDescriptor.builder("sampledSegmentations")
                .withProperty(fieldProp1.build()).build();

        // Field 2: actualCount
        AtProtobuf fieldProp2 = new AtProtobuf();
        fieldProp2.tag(2);
        actualCountDescriptor = FieldDescriptor.builder("actualCount")
                .withProperty(fieldProp2.build()).build();
    }

    @Override
    public void encode(Object value, Object writer) {
        // The value is cast to SegmentationResult and the writer to ObjectEncoderContext;
        // arguments of any other type fail with ClassCastException.
        SegmentationResult result = (SegmentationResult) value;
        ObjectEncoderContext ctx = (ObjectEncoderContext) writer;
        throw null;
    }
}
