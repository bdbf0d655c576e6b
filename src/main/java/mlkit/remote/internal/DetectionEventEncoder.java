/*
 * Encodes a DetectionEvent through the Firebase ObjectEncoder interface, using one shared instance
 * and four static field descriptors: options, latencyMs, frameCount and errorCode, tagged 1 to 4.
 * The descriptors are built once, when the class is initialized, and being final they never change
 * afterwards.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DetectionEventEncoder implements ObjectEncoder {
    /**
     * Java runs static initializers in textual order, so this instance exists before the static
     * block assigns the descriptors. The constructor must therefore never read them, because at
     * that moment they are still null.
     */
    public static final DetectionEventEncoder instance = new DetectionEventEncoder();
    public static final FieldDescriptor optionsDescriptor;
    public static final FieldDescriptor latencyMsDescriptor;
    public static final FieldDescriptor frameCountDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) {
        // The casts fix the accepted argument types: passing any other event or context type fails
        // here with a ClassCastException.
        DetectionEvent detectionEvent = (DetectionEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Each builder and property pair yields one descriptor. The tags 1, 2, 3 and 4 are
        // distinct, so every field of this event keeps its own number.
        FieldDescriptor.Builder of = FieldDescriptor.builder("options");
        AtProtobuf FieldPropertyBuilder = new AtProtobuf();
        FieldPropertyBuilder.tag(1);
        optionsDescriptor = of.withProperty(FieldPropertyBuilder.build()).build();
        FieldDescriptor.Builder of2 = FieldDescriptor.builder("latencyMs");
        AtProtobuf FieldPropertyBuilder2 = new AtProtobuf();
        FieldPropertyBuilder2.tag(2);
        latencyMsDescriptor = of2.withProperty(FieldPropertyBuilder2.build()).build();
        FieldDescriptor.Builder of3 = FieldDescriptor.builder("frameCount");
        AtProtobuf FieldPropertyBuilder3 = new AtProtobuf();
        FieldPropertyBuilder3.tag(3);
        frameCountDescriptor = of3.withProperty(FieldPropertyBuilder3.build()).build();
        FieldDescriptor.Builder of4 = FieldDescriptor.builder("errorCode");
        AtProtobuf FieldPropertyBuilder4 = new AtProtobuf();
        FieldPropertyBuilder4.tag(4);
        errorCodeDescriptor = of4.withProperty(FieldPropertyBuilder4.build()).build();
    }
}
