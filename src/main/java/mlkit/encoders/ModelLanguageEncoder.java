/*
 * Defines a singleton ObjectEncoder for ModelLanguage values with one field descriptor,
 * modelLanguage, bound to protobuf tag 1 in the static initializer.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ModelLanguageEncoder implements ObjectEncoder {
    public static final ModelLanguageEncoder INSTANCE = new ModelLanguageEncoder();
    public static final FieldDescriptor modelLanguageDescriptor;

    static {
        // The descriptor is built once at class load by naming the field and attaching a
        // AtProtobuf that holds tag 1. It is public so other code shares the same instance.
        FieldDescriptor.Builder modelLanguageBuilder = FieldDescriptor.builder("modelLanguage");
        AtProtobuf modelLanguageProperty = new AtProtobuf();
        modelLanguageProperty.tag(1);
        modelLanguageDescriptor = modelLanguageBuilder.withProperty(modelLanguageProperty.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        ModelLanguage modelLanguage = (ModelLanguage) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
