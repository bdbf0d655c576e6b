/*
 * Defines the protobuf layout for an image inference log event as three descriptors:
 * inferenceCommonLogEvent with tag 1, options with tag 2 and imageInfo with tag 3. The static
 * initializer builds them once, and INSTANCE is the shared ObjectEncoder for the type.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ImageInferenceLogEventEncoder implements ObjectEncoder {
    public static final ImageInferenceLogEventEncoder INSTANCE = new ImageInferenceLogEventEncoder();
    public static final FieldDescriptor inferenceCommonLogEventDescriptor;
    public static final FieldDescriptor optionsDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;

    static {
        // These three names and tags match those in InferenceCommonLogEventEncoder, so both
        // classes declare the same field layout. Keep them in step if either changes, because
        // protobuf matches fields by tag number.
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
        ImageInferenceLogEvent imageInferenceLogEvent = (ImageInferenceLogEvent) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
