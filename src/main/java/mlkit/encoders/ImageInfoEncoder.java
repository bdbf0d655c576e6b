/*
 * Keeps one shared encoder for ObjectKey2 values and four field descriptors, all built when the
 * class loads. Each field gets a fresh AtProtobuf whose tag is set before build, and the built
 * property is attached to a FieldDescriptor named after the field. This gives errorCode 1,
 * imageInfo 2, isColdCall 3 and params 4.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * ImageInfoEncoder holds the field descriptors for an error code, image info,
 * a cold call indicator and parameters.
 */
public final class ImageInfoEncoder implements ObjectEncoder {
    public static final ImageInfoEncoder INSTANCE;

    public static final FieldDescriptor errorCodeDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;
    public static final FieldDescriptor isColdCallDescriptor;
    public static final FieldDescriptor paramsDescriptor;

    static {
        INSTANCE = new ImageInfoEncoder();

        // Field 1: errorCode
        AtProtobuf fieldProp1 = new AtProtobuf();
        // errorCode is tag 1 here but tag 4 in CallContextEncoder and tag 3 in ManualInputEncoder,
        // so tags only hold within one encoder.
        fieldProp1.tag(1);
        errorCodeDescriptor = FieldDescriptor.builder("errorCode")
                .withProperty(fieldProp1.build()).build();

        // Field 2: imageInfo
        AtProtobuf fieldProp2 = new AtProtobuf();
        fieldProp2.tag(2);
        imageInfoDescriptor = FieldDescriptor.builder("imageInfo")
                .withProperty(fieldProp2.build()).build();

        // Field 3: isColdCall
        AtProtobuf fieldProp3 = new AtProtobuf();
        fieldProp3.tag(3);
        isColdCallDescriptor = FieldDescriptor.builder("isColdCall")
                .withProperty(fieldProp3.build()).build();

        // Field 4: params
        AtProtobuf fieldProp4 = new AtProtobuf();
        fieldProp4.tag(4);
        paramsDescriptor = FieldDescriptor.builder("params")
                .withProperty(fieldProp4.build()).build();
    }

    @Override
    public void encode(Object value, Object writer) {
        // Arguments that are not an ObjectKey2 and an ObjectEncoderContext fail these casts with
        // ClassCastException.
        ObjectKey2 key = (ObjectKey2) value;
        ObjectEncoderContext ctx = (ObjectEncoderContext) writer;
        throw null;
    }
}
