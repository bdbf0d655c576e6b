/*
 * Encodes a DurationErrorEvent through the Firebase ObjectEncoder interface with a shared instance
 * and two descriptors: errorCode tagged 1 and durationMs tagged 2. Both are set in the static
 * initializer and never reassigned.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DurationErrorEncoder implements ObjectEncoder {
    /**
     * Created first in textual order, before the static block, so construction must not read the
     * descriptors.
     */
    public static final DurationErrorEncoder instance = new DurationErrorEncoder();
    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor durationMsDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) {
        DurationErrorEvent durationErrorEvent = (DurationErrorEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // durationMs is tag 2 here but tag 1 in DetectorEventEncoder. A tag number is only
        // meaningful within its own encoder.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        errorCodeDescriptor = builder.withProperty(fieldPropertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("durationMs");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        durationMsDescriptor = builder2.withProperty(fieldPropertyBuilder2.build()).build();
    }
}
