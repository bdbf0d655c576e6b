/*
 * ObjectEncoder for DetectorOptions3 values, with two static field descriptors, detectorOptions
 * under tag 1 and errorCode under tag 2. Both are built once at class load and shared through a
 * single INSTANCE.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DetectorOptionsEncoder2 implements ObjectEncoder {
   public static final DetectorOptionsEncoder2 INSTANCE = new DetectorOptionsEncoder2();
   public static final FieldDescriptor DETECTOR_OPTIONS_DESCRIPTOR;
   public static final FieldDescriptor ERROR_CODE_DESCRIPTOR;

   static {
      // Both descriptors follow the same steps: a named builder receives the property of a fresh
      // AtProtobuf whose tag was set first.
      FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
      AtProtobuf detectorOptionsProperty = new AtProtobuf();
      detectorOptionsProperty.tag(1);
      DETECTOR_OPTIONS_DESCRIPTOR = detectorOptionsBuilder.withProperty(detectorOptionsProperty.build()).build();
      FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
      AtProtobuf errorCodeProperty = new AtProtobuf();
      errorCodeProperty.tag(2);
      ERROR_CODE_DESCRIPTOR = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
   }

   @Override
   public final void encode(Object value, Object context) {
      // Unchecked cast; a value that is not a DetectorOptions3 throws ClassCastException.
      DetectorOptions3 options = (DetectorOptions3)value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
      throw null;
   }
}
