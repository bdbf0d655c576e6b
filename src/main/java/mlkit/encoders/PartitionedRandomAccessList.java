/*
 * WrappedCollection over a List that adds the RandomAccess marker; all four constructor arguments
 * go unchanged to the superclass.
 */
package mlkit.encoders;

import java.util.List;
import java.util.RandomAccess;

public final class PartitionedRandomAccessList extends WrappedCollection implements RandomAccess {
   public PartitionedRandomAccessList(MultimapBase owner, Object key, List delegate, WrappedCollectionParent parent) {
      super(owner, key, delegate, parent);
   }
}
