/*
 * Immutable map of at most one entry, kept as a key and its value side by side in one array.
 * Lookups, keys and values are all read from that array, bounded by size.
 */
package mlkit.encoders;

public final class SingleEntryImmutableMap extends ImmutableMap {
   /**
    * Zero-size map: get always returns null, and the key, value and entry views are empty.
    */
   public static final ImmutableMap EMPTY = new SingleEntryImmutableMap(null, new Object[0], 0);
   // keys at even indices, their values right after them
   public final transient Object[] keyValues;
   public final transient int size;

   public SingleEntryImmutableMap(Object table, Object[] keyValues, int size) {
      this.keyValues = keyValues;
      this.size = size;
   }

   /**
    * Reads only keyValues[0] and keyValues[1] and always produces a one-entry map. getClass throws
    * NullPointerException on a null key or value before checkEntry runs.
    */
   public static SingleEntryImmutableMap fromPairs(int entryCount, Object[] keyValues, Object builder) {
      Object key = keyValues[0];
      key.getClass();
      Object value = keyValues[1];
      value.getClass();
      Preconditions.checkEntry(key, value);
      return new SingleEntryImmutableMap((Object[])null, keyValues, 1);
   }

   @Override
   public final Object get(Object key) {
      Object result = null;
      // A null key or a size-0 map gives null; otherwise the stored key's equals decides, so a map
      // holding {"k","v"} returns "v" for get("k").
      if(key != null) {
         int count = this.size;
         Object[] pairs = this.keyValues;
         if(count == 1) {
            Object storedKey = pairs[0];
            storedKey.getClass();
            if(storedKey.equals(key)) {
               result = pairs[1];
               result.getClass();
            }
         }
      }

      if(result == null) {
         result = null;
      }

      return result;
   }

   @Override
   public final AbstractImmutableCollection entrySet() {
      int count = this.size;
      Object[] pairs = this.keyValues;
      // The entry view spans the same array from index 0 with count entries.
      return new ImmutableEntrySet(this, pairs, 0, count);
   }

   @Override
   public final AbstractImmutableCollection keySet() {
      int count = this.size;
      // Offset 0 makes list index i read slot 2i, so index 0 is the key.
      RegularImmutableList keys = new RegularImmutableList(this.keyValues, 0, count);
      return new MapValues(this, keys);
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final ImmutableCollection values() {
      int count = this.size;
      // Offset 1 makes index i read slot 2i+1, so index 0 is the value.
      return new RegularImmutableList(this.keyValues, 1, count);
   }
}
