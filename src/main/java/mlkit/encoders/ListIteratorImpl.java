/*
 * Cursor over an ImmutableList. position is the index of the element that next() returns, so
 * previous() right after next() gives the same element back.
 */
package mlkit.encoders;

import java.util.NoSuchElementException;

// Read-only list iterator over an ImmutableList, starting before the element at the given index.
public final class ListIteratorImpl extends ListIteratorBase {
    public final ImmutableList list;
    public int position;

    public ListIteratorImpl(ImmutableList list, int index) {
        this.list = list;
        this.position = index;
    }

    @Override
    public boolean hasNext() {
        // Size is read on each call, not cached when the iterator is made.
        return this.position < this.list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return this.list.get(this.position++);
    }

    @Override
    public boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Decrements before reading: from position 2, previous() returns element 1 and leaves
        // position at 1, so nextIndex is then 1 and previousIndex is 0.
        return this.list.get(--this.position);
    }

    @Override
    public int nextIndex() {
        return this.position;
    }

    @Override
    public int previousIndex() {
        return this.position - 1;
    }
}
