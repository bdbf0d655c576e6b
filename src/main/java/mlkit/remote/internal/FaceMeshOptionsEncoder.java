/*
 * A singleton ObjectEncoder for FaceMeshOptions whose static initializer builds two
 * FieldDescriptors: isFaceMeshEnabled with tag 1 and useCase with tag 2. Encode casts its
 * arguments to FaceMeshOptions and ObjectEncoderContext.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.FieldDescriptor.Builder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class FaceMeshOptionsEncoder implements ObjectEncoder {
    public static final FaceMeshOptionsEncoder INSTANCE = new FaceMeshOptionsEncoder();
    public static final FieldDescriptor IS_FACE_MESH_ENABLED;
    public static final FieldDescriptor USE_CASE;

    @Override
    public final void encode(Object obj, Object obj2) {
        FaceMeshOptions faceMeshOptions = (FaceMeshOptions) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // The descriptors are final statics assigned only here, so they exist before INSTANCE can
        // be used by callers.
        Builder builder = FieldDescriptor.builder("isFaceMeshEnabled");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        IS_FACE_MESH_ENABLED = builder.withProperty(fieldPropertyBuilder.build()).build();
        Builder builder2 = FieldDescriptor.builder("useCase");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        USE_CASE = builder2.withProperty(fieldPropertyBuilder2.build()).build();
    }
}
