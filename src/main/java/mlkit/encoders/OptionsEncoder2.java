/*
 * Defines one shared encoder for ModelOptions values, with a static block that builds two
 * descriptors, each from its own AtProtobuf: options as tag 1 and errorCode as tag 2.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class OptionsEncoder2 implements ObjectEncoder {
    public static final OptionsEncoder2 INSTANCE;

    public static final FieldDescriptor optionsDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;

    static {
        INSTANCE = new OptionsEncoder2();

        // Field 1: options
        AtProtobuf fieldProp1 = new AtProtobuf();
        fieldProp1.tag(1);
        optionsDescriptor = FieldDescriptor.builder("options")
                .withProperty(fieldProp1.build()).build();

        // Field 2: errorCode
        AtProtobuf fieldProp2 = new AtProtobuf();
        // errorCode is tag 2 here while ErrorTimingEncoder gives it tag 1, so a tag only means
        // something within its own encoder.
        fieldProp2.tag(2);
        errorCodeDescriptor = FieldDescriptor.builder("errorCode")
                .withProperty(fieldProp2.build()).build();
    }

    @Override
    public void encode(Object o, Object o1) {
        ModelOptions options = (ModelOptions) o;
        ObjectEncoderContext writer = (ObjectEncoderContext) o1;
        throw null;
    }
}
