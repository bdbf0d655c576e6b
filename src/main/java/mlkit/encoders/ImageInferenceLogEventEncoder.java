package mlkit.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import mlkit.encoders.ObjectEncoderContext;

/**
 * Encoder for ImageInferenceLogEvent values. It declares the same field names and tags as
 * InferenceCommonLogEventEncoder.
 */
public final class ImageInferenceLogEventEncoder implements ObjectEncoder {
    public static final ImageInferenceLogEventEncoder INSTANCE = new ImageInferenceLogEventEncoder();
    public static final FieldDescriptor inferenceCommonLogEventDescriptor;
    public static final FieldDescriptor optionsDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;

    static {
        // Built once at class load, with tags 1, 2 and 3 in declaration order and distinct here.
        // Renumbering changes what readers of these public descriptors see.
        FieldDescriptor.Builder inferenceCommonLogEventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        PropertyBuilder inferenceCommonLogEventPropertyBuilder = new PropertyBuilder();
        inferenceCommonLogEventPropertyBuilder.tag(1);
        inferenceCommonLogEventDescriptor = inferenceCommonLogEventBuilder.withProperty(inferenceCommonLogEventPropertyBuilder.buildAnnotation()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        PropertyBuilder optionsPropertyBuilder = new PropertyBuilder();
        optionsPropertyBuilder.tag(2);
        optionsDescriptor = optionsBuilder.withProperty(optionsPropertyBuilder.buildAnnotation()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        PropertyBuilder imageInfoPropertyBuilder = new PropertyBuilder();
        imageInfoPropertyBuilder.tag(3);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoPropertyBuilder.buildAnnotation()).build();
    }

    // Always fails with a NullPointerException after checking the argument types.
    @Override
    public final void encode(Object value, Object context) {
        // Mismatched value or context types fail here with ClassCastException. Nulls pass through.
        ImageInferenceLogEvent imageInferenceLogEvent = (ImageInferenceLogEvent) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
