/*
 * Iterates the collection held by a WrappedCollectionParent while watching for the multimap swapping
 * that collection out. The iterator remembers the collection it started with. Before hasNext and
 * next it checks that the owner is still valid and still holds that same collection reference,
 * throwing ConcurrentModificationException otherwise.
 */
package mlkit.encoders;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

public class CheckedIterator implements Iterator {
    public final Collection collection;
    public final Iterator delegate;
    public final WrappedCollectionParent owner;

    public CheckedIterator(WrappedCollectionParent abstractMultimap) {
        this.owner = abstractMultimap;
        this.collection = abstractMultimap.collection;
        // A List gets a ListIterator as its delegate; any other collection gets its plain
        // iterator.
        if (this.collection instanceof List) {
            this.delegate = ((List) this.collection).listIterator();
        } else {
            this.delegate = this.collection.iterator();
        }
    }

    public CheckedIterator(WrappedCollectionParent abstractMultimap, Iterator it) {
        this.owner = abstractMultimap;
        this.collection = abstractMultimap.collection;
        this.delegate = it;
    }

    public final void checkForComodification() {
        this.owner.checkValid();
        if (this.owner.collection != this.collection) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        checkForComodification();
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        checkForComodification();
        return this.delegate.next();
    }

    @Override
    public final void remove() {
        // The element is removed through the delegate so iteration can continue. Then the size
        // stored on the owner's base is lowered by one and the owner's updateModCount is called.
        // This step does not run the comodification check first.
        this.delegate.remove();
        MultimapBase.setTotalSize(this.owner.base, MultimapBase.getTotalSize(this.owner.base) - 1);
        this.owner.updateModCount();
    }
}
