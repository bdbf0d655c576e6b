/*
 * Declares a singleton ObjectEncoder for Options values and two descriptors created at class load:
 * options with protobuf tag 1 and errorCode with tag 2.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class OptionsErrorEncoder2 implements ObjectEncoder {
    public static final OptionsErrorEncoder2 INSTANCE = new OptionsErrorEncoder2();
    public static final FieldDescriptor optionsDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;

    static {
        // Each descriptor combines a field name with a AtProtobuf set to its tag. They are
        // final, so the pairing of name and tag never changes after this block.
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        AtProtobuf optionsProperty = new AtProtobuf();
        optionsProperty.tag(1);
        optionsDescriptor = optionsBuilder.withProperty(optionsProperty.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeProperty = new AtProtobuf();
        errorCodeProperty.tag(2);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // A value of the wrong type fails at this cast with ClassCastException.
        Options options = (Options) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
