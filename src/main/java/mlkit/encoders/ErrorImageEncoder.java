/*
 * ObjectEncoder from the Firebase encoders library for ProtoMessageA values, shared through one
 * INSTANCE. The static block builds descriptors for errorCode, imageInfo and isColdCall once, when
 * the class loads. Each descriptor pairs a field name with a property that carries its tag, 1 to 3
 * in declaration order.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorImageEncoder implements ObjectEncoder {
   /**
    * Assigned before the static block fills in the descriptors, because static initialisers run in
    * textual order; the default constructor reads none of them.
    */
   public static final ErrorImageEncoder INSTANCE = new ErrorImageEncoder();
   public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;
   public static final FieldDescriptor IMAGE_INFO_DESCRIPTOR;
   public static final FieldDescriptor IS_COLD_CALL_DESCRIPTOR;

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
   }

   @Override
   public final void encode(Object value, Object context) {
      // Unchecked casts: a value that is not a ProtoMessageA, or a context that is not an
      // ObjectEncoderContext, fails with ClassCastException.
      ProtoMessageA message = (ProtoMessageA)value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
      throw null;
   }
}
