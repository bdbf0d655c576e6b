/*
 * Base of the read-only collections here: iteration starts at listIteratorAtStart, whose
 * iterators cannot remove, and add is refused by AbstractCollection. A collection backed by an
 * array reports that array and the range it uses; the others have none.
 */
package mlkit.encoders;

import java.util.AbstractCollection;
import java.util.Iterator;

public abstract class ImmutableCollection extends AbstractCollection {

    public abstract IteratorBase listIteratorAtStart();

    @Override
    public Iterator iterator() {
        return listIteratorAtStart();
    }

    public int copyIntoArray(Object[] dst, int offset) {
        for (Object element : this) {
            dst[offset++] = element;
        }
        return offset;
    }

    public Object[] getBackingArray() {
        return null;
    }

    public int getStartOffset() {
        throw new UnsupportedOperationException();
    }

    public int getEndOffset() {
        throw new UnsupportedOperationException();
    }
}
