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
        FieldDescriptor.Builder builder = FieldDescriptor.builder("options");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        optionsDescriptor = builder.withProperty(fieldPropertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("latencyMs");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        latencyMsDescriptor = builder2.withProperty(fieldPropertyBuilder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("frameCount");
        AtProtobuf fieldPropertyBuilder3 = new AtProtobuf();
        fieldPropertyBuilder3.tag(3);
        frameCountDescriptor = builder3.withProperty(fieldPropertyBuilder3.build()).build();
        FieldDescriptor.Builder builder4 = FieldDescriptor.builder("errorCode");
        AtProtobuf fieldPropertyBuilder4 = new AtProtobuf();
        fieldPropertyBuilder4.tag(4);
        errorCodeDescriptor = builder4.withProperty(fieldPropertyBuilder4.build()).build();
    }
}
