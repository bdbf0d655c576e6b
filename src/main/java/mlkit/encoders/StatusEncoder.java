/*
 * ObjectEncoder for StatusMessage values, with static descriptors for status, filename and
 * lineNumber under tags 1, 2 and 3. The static block builds them once at class load, and they are
 * shared by the single INSTANCE.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class StatusEncoder implements ObjectEncoder {
   /**
    * Assigned before the descriptors, as static initialisers run in textual order; construction
    * reads none of them.
    */
   public static final StatusEncoder INSTANCE = new StatusEncoder();
   public static final FieldDescriptor STATUS_DESCRIPTOR;
   public static final FieldDescriptor FILENAME_DESCRIPTOR;
   public static final FieldDescriptor LINE_NUMBER_DESCRIPTOR;

   static {
      // The tag is set on each AtProtobuf before build is called, so the attached property
      // carries it.
      FieldDescriptor.Builder statusBuilder = FieldDescriptor.builder("status");
      AtProtobuf statusProperty = new AtProtobuf();
      statusProperty.tag(1);
      STATUS_DESCRIPTOR = statusBuilder.withProperty(statusProperty.build()).build();
      FieldDescriptor.Builder filenameBuilder = FieldDescriptor.builder("filename");
      AtProtobuf filenameProperty = new AtProtobuf();
      filenameProperty.tag(2);
      FILENAME_DESCRIPTOR = filenameBuilder.withProperty(filenameProperty.build()).build();
      // lineNumber takes tag 3, the last of the three.
      FieldDescriptor.Builder lineNumberBuilder = FieldDescriptor.builder("lineNumber");
      AtProtobuf lineNumberProperty = new AtProtobuf();
      lineNumberProperty.tag(3);
      LINE_NUMBER_DESCRIPTOR = lineNumberBuilder.withProperty(lineNumberProperty.build()).build();
   }

   @Override
   public final void encode(Object value, Object context) {
      // Unchecked casts fail with ClassCastException for any value other than StatusMessage.
      StatusMessage message = (StatusMessage)value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
      throw null;
   }
}
