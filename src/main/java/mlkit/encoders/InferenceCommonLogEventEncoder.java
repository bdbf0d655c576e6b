/*
 * Defines the protobuf layout for a common inference log event: inferenceCommonLogEvent with tag
 * 1, options with tag 2 and imageInfo with tag 3. The descriptors are built once in the static
 * initializer, and INSTANCE is the shared ObjectEncoder.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceCommonLogEventEncoder implements ObjectEncoder {
    public static final InferenceCommonLogEventEncoder INSTANCE = new InferenceCommonLogEventEncoder();
    public static final FieldDescriptor inferenceCommonLogEventDescriptor;
    public static final FieldDescriptor optionsDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;

    static {
        // The layout is identical to ImageInferenceLogEventEncoder's, with the same names in the
        // same order and tags 1, 2 and 3. Changing a tag here alone would make the two layouts
        // disagree on which number carries which field.
        FieldDescriptor.Builder inferenceCommonLogEventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        AtProtobuf inferenceCommonLogEventPropertyBuilder = new AtProtobuf();
        inferenceCommonLogEventPropertyBuilder.tag(1);
        inferenceCommonLogEventDescriptor = inferenceCommonLogEventBuilder.withProperty(inferenceCommonLogEventPropertyBuilder.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        AtProtobuf optionsPropertyBuilder = new AtProtobuf();
        optionsPropertyBuilder.tag(2);
        optionsDescriptor = optionsBuilder.withProperty(optionsPropertyBuilder.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        AtProtobuf imageInfoPropertyBuilder = new AtProtobuf();
        imageInfoPropertyBuilder.tag(3);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoPropertyBuilder.build()).build();
    }

    // Always fails with a NullPointerException after checking the argument types.
    @Override
    public final void encode(Object value, Object context) {
        InferenceCommonLogEvent inferenceCommonLogEvent = (InferenceCommonLogEvent) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
