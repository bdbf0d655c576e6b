/*
 * Defines the protobuf layout for identified languages: one field, identifiedLanguages, with tag
 * 1, built once at class load. INSTANCE is the shared ObjectEncoder.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class IdentifiedLanguagesEncoder implements ObjectEncoder {
    public static final IdentifiedLanguagesEncoder INSTANCE = new IdentifiedLanguagesEncoder();
    public static final FieldDescriptor identifiedLanguagesDescriptor;

    static {
        // The name is only a label; tag 1 is what identifies the field in protobuf output.
        FieldDescriptor.Builder identifiedLanguagesBuilder = FieldDescriptor.builder("identifiedLanguages");
        AtProtobuf identifiedLanguagesPropertyBuilder = new AtProtobuf();
        identifiedLanguagesPropertyBuilder.tag(1);
        identifiedLanguagesDescriptor = identifiedLanguagesBuilder.withProperty(identifiedLanguagesPropertyBuilder.build()).build();
    }

    // Always fails with a NullPointerException after checking the argument types.
    @Override
    public final void encode(Object value, Object context) {
        IdentifiedLanguages identifiedLanguages = (IdentifiedLanguages) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
