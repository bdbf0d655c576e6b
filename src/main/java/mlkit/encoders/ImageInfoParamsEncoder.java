/*
 * ObjectEncoder for ProtoMessageD values that describes four fields, errorCode, imageInfo,
 * isColdCall and params, under tags 1 to 4 in declaration order. The descriptors are static finals
 * built once when the class loads and shared through a single INSTANCE. The first three repeat the
 * field set used for ProtoMessageA, and params is added as the fourth.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ImageInfoParamsEncoder implements ObjectEncoder {
   /**
    * Assigned before the static block fills in the descriptors, as static initialisers run in
    * textual order; construction reads none of them.
    */
   public static final ImageInfoParamsEncoder INSTANCE = new ImageInfoParamsEncoder();
   public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;
   public static final FieldDescriptor IMAGE_INFO_DESCRIPTOR;
   public static final FieldDescriptor IS_COLD_CALL_DESCRIPTOR;
   public static final FieldDescriptor PARAMS_DESCRIPTOR;

   static {
      // Every descriptor is made the same way: start a named builder, set the tag on a fresh
      // AtProtobuf, attach the built property, then build.
      FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
      AtProtobuf errorCodeProperty = new AtProtobuf();
      errorCodeProperty.tag(1);
      ERROR_CODE_DESCRIPTOR = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
      FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
      AtProtobuf imageInfoProperty = new AtProtobuf();
      imageInfoProperty.tag(2);
      IMAGE_INFO_DESCRIPTOR = imageInfoBuilder.withProperty(imageInfoProperty.build()).build();
      FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
      AtProtobuf isColdCallProperty = new AtProtobuf();
      isColdCallProperty.tag(3);
      IS_COLD_CALL_DESCRIPTOR = isColdCallBuilder.withProperty(isColdCallProperty.build()).build();
      // params takes tag 4, following the three tags shared with the ProtoMessageA field set.
      FieldDescriptor.Builder paramsBuilder = FieldDescriptor.builder("params");
      AtProtobuf paramsProperty = new AtProtobuf();
      paramsProperty.tag(4);
      PARAMS_DESCRIPTOR = paramsBuilder.withProperty(paramsProperty.build()).build();
   }

   @Override
   public final void encode(Object value, Object context) {
      // Unchecked casts: a value that is not a ProtoMessageD, or a context that is not an
      // ObjectEncoderContext, fails with ClassCastException.
      ProtoMessageD message = (ProtoMessageD)value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
      throw null;
   }
}
