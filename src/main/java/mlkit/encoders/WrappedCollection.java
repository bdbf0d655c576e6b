/*
 * The list form of a key's live view (what ListMultimapBase.get gives): index reads and writes go
 * to the stored list with the same bookkeeping as WrappedCollectionParent; a sub-list is a view of
 * its own with this one (or this one's ancestor) as its ancestor.
 */
package mlkit.encoders;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public class WrappedCollection extends WrappedCollectionParent implements List {

    /**
     * Passing null as the ancestor makes this the root view of the key. A non-null ancestor makes
     * it a sub-list whose checks and map updates go to that ancestor.
     */
    public WrappedCollection(MultimapBase base, Object key, List list, WrappedCollectionParent ancestor) {
        super(base, key, list, ancestor);
    }

    public final List list() {
        return (List) this.collection;
    }

    @Override
    public boolean addAll(int index, Collection values) {
        // An empty input returns false at once and leaves the list, the total and the map
        // untouched.
        if (values.isEmpty()) {
            return false;
        }
        // Reading the size through size() runs checkValid first, so list() below refers to the
        // list currently stored for the key.
        int oldSize = size();
        boolean changed = list().addAll(index, values);
        if (changed) {
            // The total moves by the real change in size, for example 2 before and 5 after adds 3.
            this.base.totalSize += this.collection.size() - oldSize;
            // A list that was empty may have had its key dropped from the map, so the first values
            // put the key back.
            if (oldSize == 0) {
                addToMap();
            }
        }
        return changed;
    }

    @Override
    public Object get(int index) {
        checkValid();
        return list().get(index);
    }

    @Override
    public Object set(int index, Object value) {
        checkValid();
        return list().set(index, value);
    }

    @Override
    public void add(int index, Object value) {
        checkValid();
        boolean wasEmpty = this.collection.isEmpty();
        list().add(index, value);
        // List.add(int, Object) returns nothing and always grows the list by one, so the total is
        // raised without a check.
        this.base.totalSize++;
        if (wasEmpty) {
            addToMap();
        }
    }

    @Override
    public Object remove(int index) {
        checkValid();
        Object value = list().remove(index);
        this.base.totalSize--;
        // Once the removal empties the list, the root view drops the key from the map. A sub-list
        // hands this step to its ancestor.
        updateModCount();
        return value;
    }

    @Override
    public int indexOf(Object value) {
        checkValid();
        return list().indexOf(value);
    }

    @Override
    public int lastIndexOf(Object value) {
        checkValid();
        return list().lastIndexOf(value);
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator listIterator(int index) {
        checkValid();
        return new CheckedListIterator(index);
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        checkValid();
        // The new view's ancestor is this view, or this view's own ancestor when this is already a
        // sub-list. This keeps every sub-list one step from the root.
        return this.base.wrapList(this.key, list().subList(fromIndex, toIndex), this.ancestor == null ? this : this.ancestor);
    }

    // The list iterator of a view: checked like CheckedIterator, adding through it counts like add.
    final class CheckedListIterator extends CheckedIterator implements ListIterator {
        CheckedListIterator(int index) {
            // Wraps the stored list's own iterator, started at index, and hands the outer view to
            // CheckedIterator.
            super(WrappedCollection.this, list().listIterator(index));
        }

        private ListIterator checked() {
            // Each delegated call first runs the inherited checkForComodification.
            checkForComodification();
            return (ListIterator) this.delegate;
        }

        @Override
        public boolean hasPrevious() {
            return checked().hasPrevious();
        }

        @Override
        public Object previous() {
            return checked().previous();
        }

        @Override
        public int nextIndex() {
            return checked().nextIndex();
        }

        @Override
        public int previousIndex() {
            return checked().previousIndex();
        }

        @Override
        public void set(Object value) {
            // A replacement does not change the size, so there is no bookkeeping.
            checked().set(value);
        }

        @Override
        public void add(Object value) {
            // The emptiness is read before the add, so the first value added through the iterator
            // puts the key into the map.
            boolean wasEmpty = isEmpty();
            checked().add(value);
            base.totalSize++;
            if (wasEmpty) {
                addToMap();
            }
        }
    }
}
