/*
 * Holds six boxed Long timing values, copied once from a TimingStatsBuilder, and exposes each one
 * through a getter that carries a @Protobuf tag. The constructor is the only place these fields
 * are assigned, so whatever the builder getters return, null included, is kept unchanged.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.Protobuf;
public final class MetricIds {
   public final Long firstId;
   public final Long thirdId;
   public final Long fourthId;
   public final Long fifthId;
   public final Long secondId;
   public final Long sixthId;

   /**
    * The mapping does not follow declaration order: firstId takes inference time, secondId
    * preprocess, thirdId start, fourthId end, fifthId postprocess and sixthId total time.
    */
   public MetricIds(TimingStatsBuilder builder, PlaceholderBeta placeholder) {
      this.firstId = TimingStatsBuilder.getInferenceTimeMicros(builder);
      this.secondId = TimingStatsBuilder.getPreprocessTimeMicros(builder);
      this.thirdId = TimingStatsBuilder.getStartTimeMicros(builder);
      this.fourthId = TimingStatsBuilder.getEndTimeMicros(builder);
      this.fifthId = TimingStatsBuilder.getPostprocessTimeMicros(builder);
      this.sixthId = TimingStatsBuilder.getTotalTimeMicros(builder);
   }

   /**
    * Tags follow the ordinal in each getter's name, first as 1 through sixth as 6, not the order
    * in which the getters are declared.
    */
   @Protobuf(
      tag = 3
   )
   public final Long getThirdId() {
      return this.thirdId;
   }

   @Protobuf(
      tag = 4
   )
   public final Long getFourthId() {
      return this.fourthId;
   }

   @Protobuf(
      tag = 1
   )
   public final Long getFirstId() {
      return this.firstId;
   }

   @Protobuf(
      tag = 5
   )
   public final Long getFifthId() {
      return this.fifthId;
   }

   @Protobuf(
      tag = 2
   )
   public final Long getSecondId() {
      return this.secondId;
   }

   @Protobuf(
      tag = 6
   )
   public final Long getSixthId() {
      return this.sixthId;
   }
}
