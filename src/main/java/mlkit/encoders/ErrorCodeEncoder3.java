/*
 * ObjectEncoder for ErrorCodeMessage values with a single descriptor, errorCode under tag 1, built
 * once at class load and reached through INSTANCE.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorCodeEncoder3 implements ObjectEncoder {
   public static final ErrorCodeEncoder3 INSTANCE = new ErrorCodeEncoder3();
   public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;

   static {
      FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
      AtProtobuf errorCodeProperty = new AtProtobuf();
      errorCodeProperty.tag(1);
      ERROR_CODE_DESCRIPTOR = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
   }

   @Override
   public final void encode(Object value, Object context) {
      // Unchecked casts: a value other than ErrorCodeMessage, or a context other than
      // ObjectEncoderContext, throws ClassCastException.
      ErrorCodeMessage message = (ErrorCodeMessage)value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
      throw null;
   }
}
