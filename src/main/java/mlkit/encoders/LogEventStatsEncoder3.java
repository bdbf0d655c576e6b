/*
 * ObjectEncoder for ProtoMessageB values that describes log-event statistics fields: logEventKey,
 * eventCount and inferenceDurationStats under tags 1, 2 and 3. One INSTANCE is shared, and the
 * descriptors are static finals built once at class load, so every encode call sees the same field
 * metadata.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LogEventStatsEncoder3 implements ObjectEncoder {
   /**
    * Created before the static block runs, since static initialisers go in textual order; the
    * default constructor touches no descriptor.
    */
   public static final LogEventStatsEncoder3 INSTANCE = new LogEventStatsEncoder3();
   public static final FieldDescriptor LOG_EVENT_KEY_DESCRIPTOR;
   public static final FieldDescriptor EVENT_COUNT_DESCRIPTOR;
   public static final FieldDescriptor INFERENCE_DURATION_STATS_DESCRIPTOR;

   static {
      FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
      AtProtobuf logEventKeyProperty = new AtProtobuf();
      logEventKeyProperty.tag(1);
      LOG_EVENT_KEY_DESCRIPTOR = logEventKeyBuilder.withProperty(logEventKeyProperty.build()).build();
      // Each field gets its own fresh AtProtobuf, and its tag is set before build so the
      // attached property carries it.
      FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
      AtProtobuf eventCountProperty = new AtProtobuf();
      eventCountProperty.tag(2);
      EVENT_COUNT_DESCRIPTOR = eventCountBuilder.withProperty(eventCountProperty.build()).build();
      // inferenceDurationStats takes tag 3; keep tags distinct within this encoder, because each
      // one identifies a single field.
      FieldDescriptor.Builder durationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
      AtProtobuf durationStatsProperty = new AtProtobuf();
      durationStatsProperty.tag(3);
      INFERENCE_DURATION_STATS_DESCRIPTOR = durationStatsBuilder.withProperty(durationStatsProperty.build()).build();
   }

   @Override
   public final void encode(Object value, Object context) {
      // Unchecked casts throw ClassCastException for a value other than ProtoMessageB or a context
      // that is not an ObjectEncoderContext.
      ProtoMessageB message = (ProtoMessageB)value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
      throw null;
   }
}
