/*
 * Presents the keys of a multimap's backing map, whose values are collections, as a set view tied
 * to its MultimapBase owner. Reads go to the map's own key set. remove also empties the removed
 * value collection and lowers the owner's total value count.
 */
package mlkit.encoders;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MultimapKeySet extends AbstractMapView {
   /**
    * The owner's running total of values has to shrink whenever this view drops a key.
    */
   public final MultimapBase owner;

   public MultimapKeySet(MultimapBase owner, Map map) {
      super(map);
      this.owner = owner;
   }

   @Override
   public final void clear() {
      // Clears by walking this view's own iterator, so removals go through MapKeyIterator rather
      // than straight to the backing map.
      Iterators.clear(this.iterator());
   }

   @Override
   public final boolean containsAll(Collection collection) {
      return this.map.keySet().containsAll(collection);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Equal to itself or to any set that the backing key set equals, so the owner plays no part
      // in the comparison.
      if (this != other && !this.map.keySet().equals(other)) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.map.keySet().hashCode();
   }

   @Override
   public final Iterator iterator() {
      Iterator entries = this.map.entrySet().iterator();
      return new MapKeyIterator(this, entries);
   }

   @Override
   public final boolean remove(Object key) {
      // For example, a key mapped to three values lowers the total by 3 and returns true. An
      // absent key returns false, and so does a key mapped to an empty collection, even though
      // that key is still taken out of the map.
      Collection values = (Collection)this.map.remove(key);
      int removed;
      if (values != null) {
         removed = values.size();
         values.clear();
         // keep the owner's total value count in step with the removed values
         MultimapBase base = this.owner;
         MultimapBase.setTotalSize(base, MultimapBase.getTotalSize(base) - removed);
      } else {
         removed = 0;
      }

      boolean result;
      if (removed > 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
