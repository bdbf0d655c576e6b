package mlkit.encoders;

import java.util.AbstractSet;
import java.util.Map;

// Set view of a map's keys: size and membership come from the map; a subclass gives the iterator.
public abstract class AbstractMapView extends AbstractSet {
    public final Map map;

    public AbstractMapView(Map map) {
        this.map = map;
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public boolean contains(Object key) {
        return this.map.containsKey(key);
    }
}
