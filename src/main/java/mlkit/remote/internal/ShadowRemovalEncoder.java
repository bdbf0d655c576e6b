/*
 * A singleton ObjectEncoder for ShadowRemovalOptions with one FieldDescriptor, shadowRemovalType,
 * tagged 1 and built in the static initializer.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.FieldDescriptor.Builder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ShadowRemovalEncoder implements ObjectEncoder {
    public static final ShadowRemovalEncoder INSTANCE = new ShadowRemovalEncoder();
    public static final FieldDescriptor SHADOW_REMOVAL_TYPE;

    @Override
    public final void encode(Object obj, Object obj2) {
        // Encode expects a ShadowRemovalOptions and an ObjectEncoderContext; other types fail the
        // casts.
        ShadowRemovalOptions shadowRemovalOptions = (ShadowRemovalOptions) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        Builder builder = FieldDescriptor.builder("shadowRemovalType");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        SHADOW_REMOVAL_TYPE = builder.withProperty(fieldPropertyBuilder.build()).build();
    }
}
