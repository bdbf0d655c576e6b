/*
 * Provides a singleton ObjectEncoder for InferenceCommonLogEvent values along with three public
 * field descriptors: inferenceCommonLogEvent as tag 1, imageInfo as tag 2 and detectorOptions as
 * tag 3. The static initializer builds all of them in the same way, from a named FieldDescriptor
 * builder plus a AtProtobuf holding the tag. They are ready once the class has loaded.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceImageEncoder implements ObjectEncoder {
    public static final InferenceImageEncoder INSTANCE = new InferenceImageEncoder();
    public static final FieldDescriptor inferenceCommonLogEventDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;
    public static final FieldDescriptor detectorOptionsDescriptor;

    static {
        // The descriptor name is the field label and the AtProtobuf tag is its protobuf number;
        // both are fixed once this block runs.
        FieldDescriptor.Builder inferenceCommonLogEventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        AtProtobuf inferenceCommonLogEventProperty = new AtProtobuf();
        inferenceCommonLogEventProperty.tag(1);
        inferenceCommonLogEventDescriptor = inferenceCommonLogEventBuilder.withProperty(inferenceCommonLogEventProperty.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        AtProtobuf imageInfoProperty = new AtProtobuf();
        imageInfoProperty.tag(2);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoProperty.build()).build();
        FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
        AtProtobuf detectorOptionsProperty = new AtProtobuf();
        detectorOptionsProperty.tag(3);
        detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsProperty.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // The value is cast to InferenceCommonLogEvent, so any other type passed in fails here
        // with a ClassCastException.
        InferenceCommonLogEvent inferenceCommonLogEvent = (InferenceCommonLogEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
