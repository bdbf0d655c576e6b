/*
 * Encodes a BrightnessLatencyEvent through the Firebase ObjectEncoder interface with a shared
 * instance and two descriptors: latencyMs tagged 1 and logSceneBrightness tagged 2. Both are set
 * during class initialization and never reassigned.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class BrightnessLatencyEncoder implements ObjectEncoder {
    /**
     * Created before the static block runs, so both descriptors are still null while this
     * constructor executes.
     */
    public static final BrightnessLatencyEncoder instance = new BrightnessLatencyEncoder();
    public static final FieldDescriptor latencyMsDescriptor;
    public static final FieldDescriptor logSceneBrightnessDescriptor;

    @Override
    public final void encode(Object obj, Object obj2) {
        BrightnessLatencyEvent brightnessLatencyEvent = (BrightnessLatencyEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // latencyMs is tag 1 here but tag 2 in DetectionEventEncoder. Each encoder numbers its own
        // fields independently.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("latencyMs");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        latencyMsDescriptor = builder.withProperty(fieldPropertyBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("logSceneBrightness");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        logSceneBrightnessDescriptor = builder2.withProperty(fieldPropertyBuilder2.build()).build();
    }
}
