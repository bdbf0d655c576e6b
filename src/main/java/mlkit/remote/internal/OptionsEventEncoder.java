/*
 * A singleton ObjectEncoder for OptionsEvent whose static initializer builds three
 * FieldDescriptors: options with tag 1, eventType with tag 2 and errorCode with tag 3. Encode
 * casts its arguments to OptionsEvent and ObjectEncoderContext.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.FieldDescriptor.Builder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class OptionsEventEncoder implements ObjectEncoder {
    public static final OptionsEventEncoder INSTANCE = new OptionsEventEncoder();
    public static final FieldDescriptor OPTIONS;
    public static final FieldDescriptor EVENT_TYPE;
    public static final FieldDescriptor ERROR_CODE;

    @Override
    public final void encode(Object obj, Object obj2) {
        OptionsEvent optionsEvent = (OptionsEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Each descriptor is built from a name plus a property carrying its tag, and the
        // descriptors are assigned once when the class initializes.
        Builder builder = FieldDescriptor.builder("options");
        AtProtobuf fieldPropertyBuilder = new AtProtobuf();
        fieldPropertyBuilder.tag(1);
        OPTIONS = builder.withProperty(fieldPropertyBuilder.build()).build();
        Builder builder2 = FieldDescriptor.builder("eventType");
        AtProtobuf fieldPropertyBuilder2 = new AtProtobuf();
        fieldPropertyBuilder2.tag(2);
        EVENT_TYPE = builder2.withProperty(fieldPropertyBuilder2.build()).build();
        Builder builder3 = FieldDescriptor.builder("errorCode");
        AtProtobuf fieldPropertyBuilder3 = new AtProtobuf();
        fieldPropertyBuilder3.tag(3);
        ERROR_CODE = builder3.withProperty(fieldPropertyBuilder3.build()).build();
    }
}
