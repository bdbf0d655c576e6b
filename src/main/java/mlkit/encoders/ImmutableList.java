/*
 * Base for read-only random-access lists. The factories null-check elements and wrap arrays, and
 * equality, hashing, search, sub-lists and iteration are all derived from the subclass's get and
 * size. The index-based mutators declared here always throw UnsupportedOperationException. Empty
 * results reuse the shared EmptyImmutableList.EMPTY and EMPTY_ITERATOR instead of allocating.
 */
package mlkit.encoders;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    /**
     * A length of 0 returns the shared EMPTY instance; any other length passes the array and
     * length to EmptyImmutableList.
     */
    public static ImmutableList ofArray(Object[] composition, int length) {
        if (length == 0) {
            return EmptyImmutableList.EMPTY;
        }
        return new EmptyImmutableList(composition, length);
    }

    public static ImmutableList copyOf(Collection collection) {
        // Collection.toArray returns a new array, so the list does not follow later changes to the
        // source collection.
        Object[] objArr = collection.toArray();
        int length = objArr.length;
        NonNullArrays.checkNonNull(objArr, length);
        return ofArray(objArr, length);
    }

    public static ImmutableList of(Object a, Object b) {
        Object[] objArr = new Object[2];
        objArr[0] = a;
        objArr[1] = b;
        NonNullArrays.checkNonNull(objArr, 2);
        return ofArray(objArr, 2);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    @Deprecated
    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object target) {
        return indexOf(target) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any List of equal size whose elements match pairwise is equal, whatever its class.
        if (obj instanceof List) {
            List list = (List) obj;
            int size = size();
            if (size == list.size()) {
                if (list instanceof RandomAccess) {
                    for (int i = 0; i < size; i++) {
                        if (!Objects.equal(get(i), list.get(i))) {
                            return false;
                        }
                    }
                    return true;
                }
                // For lists without random access, two iterators are walked together, and the
                // other list must also be exhausted at the end.
                Iterator it = iterator();
                Iterator it2 = list.iterator();
                while (it.hasNext()) {
                    if (!it2.hasNext()) {
                        return false;
                    }
                    if (!Objects.equal(it.next(), it2.next())) {
                        return false;
                    }
                }
                if (!it2.hasNext()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 1;
        int size = size();
        for (int i2 = 0; i2 < size; i2++) {
            // Matches the List.hashCode formula, so equal lists of other classes hash alike:
            // elements hashing to 2 and 3 give (1*31+2)*31+3 = 1026. Overflow wraps silently.
            i = ((i * 31) + get(i2).hashCode()) | 0;
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        // A null target returns -1 without any comparison, so contains(null) is always false.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scanning from the end returns the highest matching index.
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Deprecated
    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final IteratorBase listIteratorAtStart() {
        return listIterator(0);
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        // A whole range returns this and an empty range returns EMPTY; otherwise, e.g. on size 5,
        // subList(1, 4) yields a view at offset 1 with length 3.
        int size = toIndex - fromIndex;
        if (size == size()) {
            return this;
        }
        if (size == 0) {
            return EmptyImmutableList.EMPTY;
        }
        return new ImmutableSubListView(this, fromIndex, size);
    }

    @Override
    public final ListIteratorBase listIterator(int index) {
        // The index is checked against size() before the empty shortcut is taken.
        Preconditions.checkPositionIndex(index, size(), "index");
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new ListIteratorImpl(this, index);
    }

    public static final ListIteratorBase EMPTY_ITERATOR = new ListIteratorImpl(EmptyImmutableList.EMPTY, 0);
}
