/*
 * Defines the protobuf layout for processing statistics: durationMs with tag 1, errorCode with tag
 * 2, options with tag 3 and pageCount with tag 4. The static initializer builds all four
 * descriptors once, and INSTANCE is the shared ObjectEncoder for the type.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProcessingStatsEncoder implements ObjectEncoder {
    public static final ProcessingStatsEncoder INSTANCE = new ProcessingStatsEncoder();
    public static final FieldDescriptor durationMsDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor optionsDescriptor;
    public static final FieldDescriptor pageCountDescriptor;

    static {
        // Every descriptor pairs a name with an AtProtobuf tag. The tags run from 1 to 4 in
        // declaration order and identify the fields in protobuf output, so renumbering one would
        // make previously written data decode into the wrong field.
        FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
        AtProtobuf durationMsPropertyBuilder = new AtProtobuf();
        durationMsPropertyBuilder.tag(1);
        durationMsDescriptor = durationMsBuilder.withProperty(durationMsPropertyBuilder.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodePropertyBuilder = new AtProtobuf();
        errorCodePropertyBuilder.tag(2);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodePropertyBuilder.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        AtProtobuf optionsPropertyBuilder = new AtProtobuf();
        optionsPropertyBuilder.tag(3);
        optionsDescriptor = optionsBuilder.withProperty(optionsPropertyBuilder.build()).build();
        FieldDescriptor.Builder pageCountBuilder = FieldDescriptor.builder("pageCount");
        AtProtobuf pageCountPropertyBuilder = new AtProtobuf();
        pageCountPropertyBuilder.tag(4);
        pageCountDescriptor = pageCountBuilder.withProperty(pageCountPropertyBuilder.build()).build();
    }

    // Always fails with a NullPointerException after checking the argument types.
    @Override
    public final void encode(Object value, Object context) {
        ProcessingStats processingStats = (ProcessingStats) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
