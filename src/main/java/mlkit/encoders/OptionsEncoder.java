/*
 * Defines the protobuf layout for options: one field, options, with tag 1, built once at class
 * load. INSTANCE is the shared ObjectEncoder.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class OptionsEncoder implements ObjectEncoder {
    public static final OptionsEncoder INSTANCE = new OptionsEncoder();
    public static final FieldDescriptor optionsDescriptor;

    static {
        // Tag 1 identifies this field on the wire and must not be reused for another field.
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        AtProtobuf optionsPropertyBuilder = new AtProtobuf();
        optionsPropertyBuilder.tag(1);
        optionsDescriptor = optionsBuilder.withProperty(optionsPropertyBuilder.build()).build();
    }

    // Always fails with a NullPointerException after checking the argument types.
    @Override
    public final void encode(Object value, Object context) {
        Options options = (Options) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
