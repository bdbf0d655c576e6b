/*
 * Provides a singleton Firebase ObjectEncoder for InferenceRequest values. It also provides three
 * public field descriptors, each pairing a name with a protobuf tag: request is 1, result is 2 and
 * durationMs is 3. The descriptors are built once in the static initializer when the class loads,
 * so every caller shares the same field definitions through these constants.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class RequestResultEncoder implements ObjectEncoder {
    public static final RequestResultEncoder INSTANCE = new RequestResultEncoder();
    public static final FieldDescriptor requestDescriptor;
    public static final FieldDescriptor resultDescriptor;
    public static final FieldDescriptor durationDescriptor;

    static {
        // Each descriptor is made the same way: a named FieldDescriptor builder gets a
        // AtProtobuf set to its tag, then is built. Tags must stay distinct within one message.
        FieldDescriptor.Builder requestBuilder = FieldDescriptor.builder("request");
        AtProtobuf requestProperty = new AtProtobuf();
        requestProperty.tag(1);
        requestDescriptor = requestBuilder.withProperty(requestProperty.build()).build();
        FieldDescriptor.Builder resultBuilder = FieldDescriptor.builder("result");
        AtProtobuf resultProperty = new AtProtobuf();
        resultProperty.tag(2);
        resultDescriptor = resultBuilder.withProperty(resultProperty.build()).build();
        FieldDescriptor.Builder durationBuilder = FieldDescriptor.builder("durationMs");
        AtProtobuf durationProperty = new AtProtobuf();
        durationProperty.tag(3);
        durationDescriptor = durationBuilder.withProperty(durationProperty.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        InferenceRequest inferenceRequest = (InferenceRequest) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
