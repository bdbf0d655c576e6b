/*
 * List iterator that inherits the throwing remove and also rejects add and set.
 */
package mlkit.remote.internal;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator extends UnmodifiableIterator implements ListIterator {
    @Override
    @Deprecated
    public final void add(Object obj) {
        // Final, so subclasses cannot make the list iterator modifying again.
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
