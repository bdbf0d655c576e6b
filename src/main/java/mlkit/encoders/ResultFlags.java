package mlkit.encoders;

import com.google.firebase.encoders.proto.Protobuf;
public final class ResultFlags {
   public final Boolean flagOne;
   public final Boolean flagTwo;
   public final Boolean flagThree;
   public final Boolean flagFour;
   public final Boolean flagFive;

   public ResultFlags(BooleanFlags flags, ReservedA2 reserved) {
      // Kept as boxed Booleans, so a null from BooleanFlags stays distinct from false.
      this.flagOne = BooleanFlags.getFirst(flags);
      this.flagTwo = BooleanFlags.getSecond(flags);
      this.flagThree = BooleanFlags.getThird(flags);
      this.flagFour = BooleanFlags.getFourth(flags);
      this.flagFive = BooleanFlags.getFifth(flags);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // The identity check returns early. Any object that is not a ResultFlags, null included, is
      // unequal, because instanceof is false for null.
      if(other == this) {
         result = true;
      } else if(!(other instanceof ResultFlags)) {
         result = false;
      } else {
         ResultFlags flags = (ResultFlags)other;
         if(com.google.android.gms.common.internal.Objects.equal(this.flagOne, flags.flagOne) && com.google.android.gms.common.internal.Objects.equal(this.flagTwo, flags.flagTwo) && com.google.android.gms.common.internal.Objects.equal(this.flagThree, flags.flagThree) && com.google.android.gms.common.internal.Objects.equal(this.flagFour, flags.flagFour) && com.google.android.gms.common.internal.Objects.equal(this.flagFive, flags.flagFive)) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   /**
    * Tags match the flag ordinals, not the order in which the getters are declared.
    */
   @Protobuf(
      tag = 2
   )
   public final Boolean getFlagTwo() {
      return this.flagTwo;
   }

   @Protobuf(
      tag = 1
   )
   public final Boolean getFlagOne() {
      return this.flagOne;
   }

   @Protobuf(
      tag = 3
   )
   public final Boolean getFlagThree() {
      return this.flagThree;
   }

   @Protobuf(
      tag = 5
   )
   public final Boolean getFlagFive() {
      return this.flagFive;
   }

   @Protobuf(
      tag = 4
   )
   public final Boolean getFlagFour() {
      return this.flagFour;
   }

   @Override
   public final int hashCode() {
      // The array order matches the order of the comparisons in equals; reorder both together.
      return com.google.android.gms.common.internal.Objects.hashCode(new Object[]{this.flagOne, this.flagTwo, this.flagThree, this.flagFour, this.flagFive});
   }
}
