/*
 * Read-only list over a shared array whose entries sit two slots apart from a start offset, so one
 * array can back both keys (offset 0) and values (offset 1).
 */
package mlkit.encoders;

import com.google.common.base.Preconditions;

public final class RegularImmutableList extends ImmutableList {
   public final transient Object[] elements;
   public final transient int offset;
   public final transient int size;

   public RegularImmutableList(Object[] elements, int offset, int size) {
      this.elements = elements;
      this.offset = offset;
      this.size = size;
   }

   @Override
   public final Object get(int index) {
      // Index must lie in [0, size); for example, offset 1 and index 2 read slot 5.
      Preconditions.checkElementIndex(index, this.size, "index");
      Object[] backing = this.elements;
      // entries sit at every second slot, starting from the offset
      int position = index + index + this.offset;
      Object element = backing[position];
      // A null slot throws NullPointerException here instead of being returned.
      element.getClass();
      return element;
   }

   @Override
   public final int size() {
      return this.size;
   }
}
