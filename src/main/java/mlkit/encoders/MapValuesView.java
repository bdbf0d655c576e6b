/*
 * Live view of a MapWrapper's values. clear and size go straight to the wrapper, so changes made
 * through either side show in the other.
 */
package mlkit.encoders;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class MapValuesView extends AbstractCollection {
    public final MapWrapper map;

    public MapValuesView(MapWrapper map) {
        this.map = map;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final Iterator iterator() {
        MapWrapper aMap = this.map;
        Map delegateMap = aMap.getMap();
        // When getMap returns null, iteration falls back to a MapValuesIterator over the wrapper.
        Iterator iterator = delegateMap != null ? delegateMap.values().iterator() : new MapValuesIterator(aMap);
        return iterator;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
