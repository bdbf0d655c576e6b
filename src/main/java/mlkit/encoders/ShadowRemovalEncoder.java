/*
 * Provides one shared encoder for ShadowRemovalRecord values and the descriptor of its single
 * field, shadowRemovalType. The descriptor is built once during class initialization and carries
 * proto tag 1.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ShadowRemovalEncoder
        implements ObjectEncoder<ShadowRemovalRecord> {
    public static final ShadowRemovalEncoder INSTANCE = new ShadowRemovalEncoder();
    public static final FieldDescriptor SHADOW_REMOVAL_TYPE;

    static {
        FieldDescriptor.Builder shadowRemovalTypeBuilder = FieldDescriptor.builder("shadowRemovalType");
        AtProtobuf shadowRemovalTypeProperty = new AtProtobuf();
        // Tag 1 is the field's number in the encoded message, so changing it breaks reading of
        // data already written with it.
        shadowRemovalTypeProperty.tag(1);
        SHADOW_REMOVAL_TYPE = shadowRemovalTypeBuilder.withProperty(shadowRemovalTypeProperty.build()).build();
    }

    @Override
    public void encode(ShadowRemovalRecord shadowRemovalEvent, ObjectEncoderContext objectEncoderContext) {
        throw null;
    }
}
