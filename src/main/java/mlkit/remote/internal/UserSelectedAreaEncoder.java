/*
 * Encodes a UserSelectedAreaInfo with a shared encoder instance and a single userSelectedArea
 * descriptor tagged 1, built once when the class is initialized.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class UserSelectedAreaEncoder implements ObjectEncoder {
    /**
     * Assigned before the static block runs, so the descriptor is still null during construction
     * and the constructor must not use it.
     */
    public static final UserSelectedAreaEncoder instance = new UserSelectedAreaEncoder();
    public static final FieldDescriptor userSelectedAreaDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) {
        UserSelectedAreaInfo userSelectedAreaInfo = (UserSelectedAreaInfo) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Single field, so tag 1 is the only number this encoder assigns.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("userSelectedArea");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        userSelectedAreaDescriptor = builder.withProperty(fieldPropertyBuilder.build()).build();
    }
}
