/*
 * Presents a list of values as a read-only collection tied to a map: iteration and array copies go
 * through values, while size comes from keys.
 */
package mlkit.encoders;

import java.util.Iterator;

public final class MapValues extends AbstractImmutableCollection {
    public final transient ImmutableList values;
    public final transient ImmutableMap keys;

    public MapValues(ImmutableMap keys, ImmutableList values) {
        this.keys = keys;
        this.values = values;
    }

    @Override
    public final int copyIntoArray(Object[] array, int offset) {
        ImmutableList immutableList = this.values;
        return immutableList.copyIntoArray(array, offset);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.keys.get(obj) != null;
    }

    /**
     * Both iterator and listIteratorAtStart begin at index 0 of values, so the two walk the
     * elements in the same order.
     */
    @Override
    public final Iterator iterator() {
        return this.values.listIterator(0);
    }

    @Override
    public final int size() {
        return this.keys.size();
    }

    @Override
    public final IteratorBase listIteratorAtStart() {
        return this.values.listIterator(0);
    }
}
