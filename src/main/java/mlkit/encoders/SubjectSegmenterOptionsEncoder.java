/*
 * Defines the shared encoder for EmptyMarker values and the descriptors of its two fields,
 * subjectSegmenterOptions under tag 1 and errorCode under tag 2, both built once at class
 * initialization.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SubjectSegmenterOptionsEncoder
        implements ObjectEncoder<EmptyMarker> {
    public static final SubjectSegmenterOptionsEncoder INSTANCE = new SubjectSegmenterOptionsEncoder();
    public static final FieldDescriptor SUBJECT_SEGMENTER_OPTIONS;
    /**
     * Other encoders here also have an ERROR_CODE constant, but each is its own descriptor: here
     * errorCode sits at tag 2, while ErrorCodeEncoder4 and ImageEventEncoder3 use tag 1.
     */
    public static final FieldDescriptor ERROR_CODE;

    static {
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("subjectSegmenterOptions");
        AtProtobuf optionsProperty = new AtProtobuf();
        optionsProperty.tag(1);
        SUBJECT_SEGMENTER_OPTIONS = optionsBuilder.withProperty(optionsProperty.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeProperty = new AtProtobuf();
        errorCodeProperty.tag(2);
        ERROR_CODE = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
    }

    @Override
    public void encode(EmptyMarker subjectSegmenterOptions, ObjectEncoderContext objectEncoderContext) {
        throw null;
    }
}
