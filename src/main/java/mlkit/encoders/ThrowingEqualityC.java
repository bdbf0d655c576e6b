package mlkit.encoders;

/**
 * Final class whose only members override Object's equals and hashCode.
 */
public final class ThrowingEqualityC {
   @Override
   public final boolean equals(Object other) {
      throw null;
   }

   @Override
   public final int hashCode() {
      throw null;
   }
}
