/*
 * Encodes a UseCasesInfo with a shared encoder instance and one useCases descriptor tagged 1,
 * built once during class initialization.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class UseCasesEncoder implements ObjectEncoder {
    /**
     * Assigned before the static block, so useCasesDescriptor is still null while this constructor
     * runs.
     */
    public static final UseCasesEncoder instance = new UseCasesEncoder();
    public static final FieldDescriptor useCasesDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) {
        UseCasesInfo useCasesInfo = (UseCasesInfo) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Single field, so tag 1 covers the whole numbering for this encoder.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("useCases");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        useCasesDescriptor = builder.withProperty(fieldPropertyBuilder.build()).build();
    }
}
