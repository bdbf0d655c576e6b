/*
 * Live view of the values one key holds in a MultimapBase: `collection` is the stored collection,
 * `base` the multimap. The first value added puts the key into the map; once emptied through the
 * view the key is dropped (updateModCount). A view whose collection was emptied and replaced in
 * the map reads the new one (checkValid); a view over part of another (its ancestor) follows the
 * ancestor and fails once the ancestor's collection was replaced. Each change moves the
 * multimap's total; removal goes through CheckedIterator.
 */
package mlkit.encoders;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public class WrappedCollectionParent extends AbstractCollection {
    public final MultimapBase base;
    public final Object key;
    public Collection collection;
    public final WrappedCollectionParent ancestor;
    public final Collection ancestorCollection;

    public WrappedCollectionParent(MultimapBase base, Object key, Collection collection, WrappedCollectionParent ancestor) {
        this.base = base;
        this.key = key;
        this.collection = collection;
        this.ancestor = ancestor;
        this.ancestorCollection = ancestor == null ? null : ancestor.collection;
    }

    public void checkValid() {
        if (this.ancestor != null) {
            this.ancestor.checkValid();
            if (this.ancestor.collection != this.ancestorCollection) {
                throw new ConcurrentModificationException();
            }
        } else if (this.collection.isEmpty()) {
            Collection stored = (Collection) this.base.map.get(this.key);
            if (stored != null) {
                this.collection = stored;
            }
        }
    }

    public void updateModCount() {
        if (this.ancestor != null) {
            this.ancestor.updateModCount();
        } else if (this.collection.isEmpty()) {
            this.base.map.remove(this.key);
        }
    }

    public void addToMap() {
        if (this.ancestor != null) {
            this.ancestor.addToMap();
        } else {
            this.base.map.put(this.key, this.collection);
        }
    }

    @Override
    public int size() {
        checkValid();
        return this.collection.size();
    }

    @Override
    public Iterator iterator() {
        checkValid();
        return new CheckedIterator(this);
    }

    @Override
    public boolean add(Object value) {
        checkValid();
        boolean wasEmpty = this.collection.isEmpty();
        boolean changed = this.collection.add(value);
        if (changed) {
            this.base.totalSize++;
            if (wasEmpty) {
                addToMap();
            }
        }
        return changed;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        checkValid();
        return this.collection.equals(other);
    }

    @Override
    public int hashCode() {
        checkValid();
        return this.collection.hashCode();
    }
}
