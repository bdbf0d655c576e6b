/*
 * Gives a singleton ObjectEncoder for Dimensions values and two descriptors built at class load:
 * type under protobuf tag 1 and dims under tag 2.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DimensionsEncoder implements ObjectEncoder {
    public static final DimensionsEncoder INSTANCE = new DimensionsEncoder();
    public static final FieldDescriptor typeDescriptor;
    public static final FieldDescriptor dimsDescriptor;

    static {
        // Each FieldDescriptor is made by naming a builder and attaching a AtProtobuf whose tag
        // is the field number. The results are final and shared by every caller.
        FieldDescriptor.Builder typeBuilder = FieldDescriptor.builder("type");
        AtProtobuf typeProperty = new AtProtobuf();
        typeProperty.tag(1);
        typeDescriptor = typeBuilder.withProperty(typeProperty.build()).build();
        FieldDescriptor.Builder dimsBuilder = FieldDescriptor.builder("dims");
        AtProtobuf dimsProperty = new AtProtobuf();
        dimsProperty.tag(2);
        dimsDescriptor = dimsBuilder.withProperty(dimsProperty.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        Dimensions dimensions = (Dimensions) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
