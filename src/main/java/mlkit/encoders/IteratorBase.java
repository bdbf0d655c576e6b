/*
 * Base for iterators that forbid removal: remove is final and always throws
 * UnsupportedOperationException.
 */
package mlkit.encoders;

import java.util.Iterator;

public abstract class IteratorBase implements Iterator {

    @Deprecated
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
