/*
 * Defines the shared encoder for ImageEventRecord and the descriptors of three fields built once
 * at class initialization: errorCode under tag 1, imageInfo under tag 2 and isColdCall under tag
 * 3.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ImageEventEncoder3
        implements ObjectEncoder<ImageEventRecord> {
    /**
     * One shared instance is enough because the class keeps nothing but static descriptors.
     */
    public static final ImageEventEncoder3 INSTANCE = new ImageEventEncoder3();
    public static final FieldDescriptor ERROR_CODE;
    public static final FieldDescriptor IMAGE_INFO;
    public static final FieldDescriptor IS_COLD_CALL;

    static {
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeProperty = new AtProtobuf();
        errorCodeProperty.tag(1);
        ERROR_CODE = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        AtProtobuf imageInfoProperty = new AtProtobuf();
        imageInfoProperty.tag(2);
        IMAGE_INFO = imageInfoBuilder.withProperty(imageInfoProperty.build()).build();
        // Each descriptor needs its own tag; reusing tag 1 or 2 here would make isColdCall
        // indistinguishable from an earlier field once encoded.
        FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
        AtProtobuf isColdCallProperty = new AtProtobuf();
        isColdCallProperty.tag(3);
        IS_COLD_CALL = isColdCallBuilder.withProperty(isColdCallProperty.build()).build();
    }

    @Override
    public void encode(ImageEventRecord imageEvent, ObjectEncoderContext objectEncoderContext) {
        throw null;
    }
}
