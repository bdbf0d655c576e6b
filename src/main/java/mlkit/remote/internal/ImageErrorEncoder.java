/*
 * A singleton ObjectEncoder for ImageErrorEvent that holds four FieldDescriptors, built once in
 * the static initializer. The descriptors name the fields errorCode, imageInfo, isColdCall and
 * params and carry tags 1 to 4 in that order. Encode casts its two arguments to ImageErrorEvent
 * and ObjectEncoderContext.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.FieldDescriptor.Builder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ImageErrorEncoder implements ObjectEncoder {
    public static final ImageErrorEncoder INSTANCE = new ImageErrorEncoder();
    public static final FieldDescriptor ERROR_CODE;
    public static final FieldDescriptor IMAGE_INFO;
    public static final FieldDescriptor IS_COLD_CALL;
    public static final FieldDescriptor PARAMS;

    @Override
    public final void encode(Object obj, Object obj2) {
        ImageErrorEvent imageErrorEvent = (ImageErrorEvent) obj;
        // Arguments of any other type fail these casts with ClassCastException.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Each block pairs a field name with a property whose tag is set before build. Reordering
        // or renumbering the blocks changes the tag each field carries, so every tag must stay
        // unique within this encoder.
        Builder builder = FieldDescriptor.builder("errorCode");
        FieldPropertyBuilder fieldPropertyBuilder = new FieldPropertyBuilder();
        fieldPropertyBuilder.setTag(1);
        ERROR_CODE = builder.withProperty(fieldPropertyBuilder.build()).build();
        Builder builder2 = FieldDescriptor.builder("imageInfo");
        FieldPropertyBuilder fieldPropertyBuilder2 = new FieldPropertyBuilder();
        fieldPropertyBuilder2.setTag(2);
        IMAGE_INFO = builder2.withProperty(fieldPropertyBuilder2.build()).build();
        Builder builder3 = FieldDescriptor.builder("isColdCall");
        FieldPropertyBuilder fieldPropertyBuilder3 = new FieldPropertyBuilder();
        fieldPropertyBuilder3.setTag(3);
        IS_COLD_CALL = builder3.withProperty(fieldPropertyBuilder3.build()).build();
        Builder builder4 = FieldDescriptor.builder("params");
        FieldPropertyBuilder fieldPropertyBuilder4 = new FieldPropertyBuilder();
        fieldPropertyBuilder4.setTag(4);
        PARAMS = builder4.withProperty(fieldPropertyBuilder4.build()).build();
    }
}
