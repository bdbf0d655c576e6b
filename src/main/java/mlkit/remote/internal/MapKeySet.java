/*
 * A read-only set view built from an ImmutableMap and an ImmutableList (the twin of encoders'
 * MapValues). Membership and size come from the map, while iteration walks the list from index 0.
 * Size and iteration agree only while the list holds exactly the map's keys.
 */
package mlkit.remote.internal;

import java.util.Iterator;
import mlkit.encoders.AbstractImmutableCollection;
import mlkit.encoders.ImmutableList;
import mlkit.encoders.ImmutableMap;
import mlkit.encoders.IteratorBase;

public final class MapKeySet extends AbstractImmutableCollection {
    public final transient ImmutableMap map;
    public final transient ImmutableList list;

    public MapKeySet(ImmutableMap immutableMap, ImmutableList modelSource) {
        this.map = immutableMap;
        this.list = modelSource;
    }

    @Override
    public final int copyIntoArray(Object[] objArr, int i) {
        return this.list.copyIntoArray(objArr, i);
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership rests on a non-null lookup, so a key whose value is null counts as absent.
        return this.map.get(obj) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final IteratorBase listIteratorAtStart() {
        return this.list.listIterator(0);
    }
}
