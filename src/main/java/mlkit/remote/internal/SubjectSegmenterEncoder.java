/*
 * Encodes a SubjectSegmenterEvent through the Firebase ObjectEncoder interface with a shared
 * instance and two descriptors: errorCode tagged 1 and subjectSegmenterOptions tagged 2. Both are
 * fixed once class initialization completes.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SubjectSegmenterEncoder implements ObjectEncoder {
    /**
     * Exists before the static block assigns the descriptors, so the constructor must not depend
     * on them.
     */
    public static final SubjectSegmenterEncoder instance = new SubjectSegmenterEncoder();
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor subjectSegmenterOptionsDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) {
        SubjectSegmenterEvent subjectSegmenterEvent = (SubjectSegmenterEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // This follows the same pattern as TextDetectionEncoder, with errorCode first at tag 1 and
        // the options field at tag 2. The two tags are distinct within this encoder.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        errorCodeDescriptor = builder.withProperty(fieldPropertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("subjectSegmenterOptions");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        subjectSegmenterOptionsDescriptor = builder2.withProperty(fieldPropertyBuilder2.build()).build();
    }
}
