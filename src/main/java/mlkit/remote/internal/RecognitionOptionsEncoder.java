/*
 * A singleton ObjectEncoder for RecognitionOptions with a single FieldDescriptor, useRecognition,
 * tagged 1 and built in the static initializer.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.FieldDescriptor.Builder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class RecognitionOptionsEncoder implements ObjectEncoder {
    public static final RecognitionOptionsEncoder INSTANCE = new RecognitionOptionsEncoder();
    public static final FieldDescriptor USE_RECOGNITION;

    @Override
    public final void encode(Object obj, Object obj2) {
        // Encode expects a RecognitionOptions and an ObjectEncoderContext; other types fail the
        // casts.
        RecognitionOptions recognitionOptions = (RecognitionOptions) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        Builder builder = FieldDescriptor.builder("useRecognition");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        USE_RECOGNITION = builder.withProperty(fieldPropertyBuilder.build()).build();
    }
}
