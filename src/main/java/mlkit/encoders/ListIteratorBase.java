/*
 * Read-only list iterator base: add and set are final and always throw
 * UnsupportedOperationException, like remove in IteratorBase.
 */
package mlkit.encoders;

import java.util.ListIterator;

public abstract class ListIteratorBase extends IteratorBase implements ListIterator {

    @Deprecated
    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
