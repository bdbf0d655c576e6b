/*
 * Final class whose only members override Object's equals and hashCode.
 */
package mlkit.encoders;

public final class ThrowingEqualityA {
   @Override
   public final boolean equals(Object other) {
      throw null;
   }

   @Override
   public final int hashCode() {
      throw null;
   }
}
