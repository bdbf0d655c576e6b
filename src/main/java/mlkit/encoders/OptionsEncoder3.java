/*
 * ObjectEncoder for OptionsMessage values, with two static descriptors, options under tag 1 and
 * errorCode under tag 2. Both are built once at class load and shared through a single INSTANCE.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class OptionsEncoder3 implements ObjectEncoder {
   public static final OptionsEncoder3 INSTANCE = new OptionsEncoder3();
   public static final FieldDescriptor OPTIONS_DESCRIPTOR;
   public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;

   static {
      // Both descriptors follow the same steps: a named builder gets the property of a fresh
      // AtProtobuf whose tag was set first.
      FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
      AtProtobuf optionsProperty = new AtProtobuf();
      optionsProperty.tag(1);
      OPTIONS_DESCRIPTOR = optionsBuilder.withProperty(optionsProperty.build()).build();
      FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
      AtProtobuf errorCodeProperty = new AtProtobuf();
      errorCodeProperty.tag(2);
      ERROR_CODE_DESCRIPTOR = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
   }

   @Override
   public final void encode(Object value, Object context) {
      // Unchecked cast; a value that is not an OptionsMessage throws ClassCastException.
      OptionsMessage message = (OptionsMessage)value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
      throw null;
   }
}
