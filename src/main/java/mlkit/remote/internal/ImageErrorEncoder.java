/*
 * A singleton ObjectEncoder for ImageErrorEvent that holds four FieldDescriptors, built once in
 * the static initializer. The descriptors name the fields errorCode, imageInfo, isColdCall and
 * params and carry tags 1 to 4 in that order. Encode casts its two arguments to ImageErrorEvent
 * and ObjectEncoderContext.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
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
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        ERROR_CODE = builder.withProperty(fieldPropertyBuilder.build()).build();
        Builder builder2 = FieldDescriptor.builder("imageInfo");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        IMAGE_INFO = builder2.withProperty(fieldPropertyBuilder2.build()).build();
        Builder builder3 = FieldDescriptor.builder("isColdCall");
        AtProtobuf fieldPropertyBuilder3 = new AtProtobuf();
        fieldPropertyBuilder3.tag(3);
        IS_COLD_CALL = builder3.withProperty(fieldPropertyBuilder3.build()).build();
        Builder builder4 = FieldDescriptor.builder("params");
        AtProtobuf fieldPropertyBuilder4 = new AtProtobuf();
        fieldPropertyBuilder4.tag(4);
        PARAMS = builder4.withProperty(fieldPropertyBuilder4.build()).build();
    }
}
