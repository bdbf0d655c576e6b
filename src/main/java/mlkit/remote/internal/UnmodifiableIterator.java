/*
 * Base iterator whose remove always throws UnsupportedOperationException.
 */
package mlkit.remote.internal;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {
    @Override
    @Deprecated
    public final void remove() {
        // Final, so no subclass can re-enable removal.
        throw new UnsupportedOperationException();
    }
}
