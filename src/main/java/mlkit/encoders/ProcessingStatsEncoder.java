package mlkit.encoders;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import mlkit.encoders.ObjectEncoderContext;

/**
 * Encoder for ProcessingStats values. It has four descriptors and a shared INSTANCE.
 */
public final class ProcessingStatsEncoder implements ObjectEncoder {
    public static final ProcessingStatsEncoder INSTANCE = new ProcessingStatsEncoder();
    public static final FieldDescriptor durationMsDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor optionsDescriptor;
    public static final FieldDescriptor pageCountDescriptor;

    static {
        // Built once at class load. Tags 1 to 4 follow declaration order and must stay distinct
        // within this encoder. Renumbering changes what readers of these public descriptors see.
        FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
        PropertyBuilder durationMsPropertyBuilder = new PropertyBuilder();
        durationMsPropertyBuilder.tag(1);
        durationMsDescriptor = durationMsBuilder.withProperty(durationMsPropertyBuilder.buildAnnotation()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        PropertyBuilder errorCodePropertyBuilder = new PropertyBuilder();
        errorCodePropertyBuilder.tag(2);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodePropertyBuilder.buildAnnotation()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        PropertyBuilder optionsPropertyBuilder = new PropertyBuilder();
        optionsPropertyBuilder.tag(3);
        optionsDescriptor = optionsBuilder.withProperty(optionsPropertyBuilder.buildAnnotation()).build();
        FieldDescriptor.Builder pageCountBuilder = FieldDescriptor.builder("pageCount");
        PropertyBuilder pageCountPropertyBuilder = new PropertyBuilder();
        pageCountPropertyBuilder.tag(4);
        pageCountDescriptor = pageCountBuilder.withProperty(pageCountPropertyBuilder.buildAnnotation()).build();
    }

    // Always fails with a NullPointerException after checking the argument types.
    @Override
    public final void encode(Object value, Object context) {
        // Wrong argument types fail here with ClassCastException. A null value or context passes
        // both casts.
        ProcessingStats processingStats = (ProcessingStats) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
