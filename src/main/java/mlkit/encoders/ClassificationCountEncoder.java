/*
 * Sets up a singleton ObjectEncoder for ClassificationCount values, along with public descriptors
 * for classificationName (protobuf tag 1) and count (tag 2).
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClassificationCountEncoder implements ObjectEncoder {
    public static final ClassificationCountEncoder INSTANCE = new ClassificationCountEncoder();
    public static final FieldDescriptor classificationNameDescriptor;
    public static final FieldDescriptor countDescriptor;

    static {
        // Descriptors are created in declaration order by one pattern: a named builder, a
        // AtProtobuf given the tag, then build. Changing a tag changes that field's number in
        // the encoded message.
        FieldDescriptor.Builder classificationNameBuilder = FieldDescriptor.builder("classificationName");
        AtProtobuf classificationNameProperty = new AtProtobuf();
        classificationNameProperty.tag(1);
        classificationNameDescriptor = classificationNameBuilder.withProperty(classificationNameProperty.build()).build();
        FieldDescriptor.Builder countBuilder = FieldDescriptor.builder("count");
        AtProtobuf countProperty = new AtProtobuf();
        countProperty.tag(2);
        countDescriptor = countBuilder.withProperty(countProperty.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // The incoming value is cast before anything else, so a wrong type fails with
        // ClassCastException.
        ClassificationCount classificationCount = (ClassificationCount) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
