/*
 * Defines the protobuf layout for a label: category with tag 1, classificationConfidence with tag
 * 2, trackingId with tag 3 and labelCount with tag 4. The static initializer builds all four
 * descriptors once, and INSTANCE is the shared ObjectEncoder.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LabelEncoder implements ObjectEncoder {
    public static final LabelEncoder INSTANCE = new LabelEncoder();
    public static final FieldDescriptor categoryDescriptor;
    public static final FieldDescriptor classificationConfidenceDescriptor;
    public static final FieldDescriptor trackingIdDescriptor;
    public static final FieldDescriptor labelCountDescriptor;

    static {
        // Each descriptor is a name plus an AtProtobuf tag. Tags 1 to 4 follow the order of
        // declaration, and each must stay unique and fixed, because protobuf readers identify
        // fields by these numbers.
        FieldDescriptor.Builder categoryBuilder = FieldDescriptor.builder("category");
        AtProtobuf categoryPropertyBuilder = new AtProtobuf();
        categoryPropertyBuilder.tag(1);
        categoryDescriptor = categoryBuilder.withProperty(categoryPropertyBuilder.build()).build();
        FieldDescriptor.Builder classificationConfidenceBuilder = FieldDescriptor.builder("classificationConfidence");
        AtProtobuf classificationConfidencePropertyBuilder = new AtProtobuf();
        classificationConfidencePropertyBuilder.tag(2);
        classificationConfidenceDescriptor = classificationConfidenceBuilder.withProperty(classificationConfidencePropertyBuilder.build()).build();
        FieldDescriptor.Builder trackingIdBuilder = FieldDescriptor.builder("trackingId");
        AtProtobuf trackingIdPropertyBuilder = new AtProtobuf();
        trackingIdPropertyBuilder.tag(3);
        trackingIdDescriptor = trackingIdBuilder.withProperty(trackingIdPropertyBuilder.build()).build();
        FieldDescriptor.Builder labelCountBuilder = FieldDescriptor.builder("labelCount");
        AtProtobuf labelCountPropertyBuilder = new AtProtobuf();
        labelCountPropertyBuilder.tag(4);
        labelCountDescriptor = labelCountBuilder.withProperty(labelCountPropertyBuilder.build()).build();
    }

    // Always fails with a NullPointerException after checking the argument types.
    @Override
    public final void encode(Object value, Object context) {
        Label label = (Label) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
