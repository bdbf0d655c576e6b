/*
 * ObjectEncoder for SourceMessage values, with two static descriptors, source under tag 1 and
 * errorCode under tag 2. Both are built once at class load and shared through a single INSTANCE.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SourceEncoder implements ObjectEncoder {
   public static final SourceEncoder INSTANCE = new SourceEncoder();
   public static final FieldDescriptor SOURCE_DESCRIPTOR;
   public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;

   static {
      // Both descriptors follow the same steps: a named builder gets the property of a fresh
      // AtProtobuf whose tag was set first.
      FieldDescriptor.Builder sourceBuilder = FieldDescriptor.builder("source");
      AtProtobuf sourceProperty = new AtProtobuf();
      sourceProperty.tag(1);
      SOURCE_DESCRIPTOR = sourceBuilder.withProperty(sourceProperty.build()).build();
      FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
      AtProtobuf errorCodeProperty = new AtProtobuf();
      errorCodeProperty.tag(2);
      ERROR_CODE_DESCRIPTOR = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
   }

   @Override
   public final void encode(Object value, Object context) {
      // Unchecked cast; a value that is not a SourceMessage throws ClassCastException.
      SourceMessage message = (SourceMessage)value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
      throw null;
   }
}
