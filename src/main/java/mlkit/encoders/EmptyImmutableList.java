/*
 * Wraps the caller's array without copying it. Only slots 0 to size-1 are elements, and any slots
 * past size are ignored.
 */
package mlkit.encoders;

import com.google.common.base.Preconditions;

// ImmutableList over the first size slots of an array; EMPTY is the shared list of none.
public final class EmptyImmutableList extends ImmutableList {
    public static final ImmutableList EMPTY = new EmptyImmutableList(new Object[0], 0);

    public final transient Object[] array;
    public final transient int size;

    public EmptyImmutableList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        // An index outside 0 to size-1 throws IndexOutOfBoundsException even when the array is
        // longer; for example, size 2 over a length-5 array rejects get(3).
        Preconditions.checkElementIndex(index, this.size);
        return this.array[index];
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public Object[] getBackingArray() {
        return this.array;
    }

    @Override
    public int getStartOffset() {
        return 0;
    }

    @Override
    public int getEndOffset() {
        return this.size;
    }
}
