/*
 * Walks a multimap's entry iterator and hands out only the keys. It remembers the last entry so
 * that remove can drop that key's whole value collection.
 */
package mlkit.encoders;

import com.google.common.base.Preconditions;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapKeyIterator implements Iterator {
    public final Iterator entryIterator;
    public Map.Entry currentEntry;
    public final MultimapKeySet owner;

    public MapKeyIterator(MultimapKeySet owner, Iterator entryIterator) {
        this.owner = owner;
        this.entryIterator = entryIterator;
    }

    @Override
    public final boolean hasNext() {
        return this.entryIterator.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry next = (Map.Entry)this.entryIterator.next();
        this.currentEntry = next;
        return next.getKey();
    }

    @Override
    public final void remove() {
        boolean valid = this.currentEntry != null;
        Preconditions.checkState(valid, "no calls to next() since the last call to remove()");
        // The value collection is read before its entry is removed, and its size is subtracted
        // before clear empties it; a total of 10 with three values under this key becomes 7.
        Collection collection = (Collection)this.currentEntry.getValue();
        this.entryIterator.remove();
        MultimapBase.setTotalSize(this.owner.owner, MultimapBase.getTotalSize(this.owner.owner) - collection.size());
        collection.clear();
        // Reset so that a second remove without a new next fails the state check.
        this.currentEntry = null;
    }
}
