/*
 * Immutable pair copied from a ConfigBuilder: its source becomes primary under tag 1 and its
 * target becomes secondary under tag 2.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.Protobuf;
public final class ProbeResult {
   public final DetectorOptions2 primary;
   public final ResultFlags secondary;

   public ProbeResult(ConfigBuilder builder, BoundingBox box) {
      this.primary = ConfigBuilder.getSource(builder);
      this.secondary = ConfigBuilder.getTarget(builder);
   }

   @Protobuf(
      tag = 1
   )
   public final DetectorOptions2 getPrimary() {
      return this.primary;
   }

   @Protobuf(
      tag = 2
   )
   public final ResultFlags getSecondary() {
      return this.secondary;
   }
}
