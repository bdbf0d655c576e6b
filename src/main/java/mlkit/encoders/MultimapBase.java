/*
 * Multimap kept as a map from each key to the collection of its values, with a running total of
 * values. A key's values are handed out as a live view (wrapCollection): a collection of its own
 * for a key not in the map, which the view puts there on its first value.
 */
package mlkit.encoders;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

public abstract class MultimapBase {
    public final transient Map map;
    public transient int totalSize;

    public MultimapBase(Map map) {
        this.map = map;
    }

    public static int getTotalSize(MultimapBase multimap) {
        return multimap.totalSize;
    }

    public static void setTotalSize(MultimapBase multimap, int totalSize) {
        multimap.totalSize = totalSize;
    }

    public abstract Collection createCollection();

    public abstract Collection wrapCollection(Object key, Collection collection);

    public Collection getCollection(Object key) {
        Collection collection = (Collection) this.map.get(key);
        return wrapCollection(key, collection != null ? collection : createCollection());
    }

    public final List wrapList(Object key, List list, WrappedCollectionParent ancestor) {
        return list instanceof RandomAccess
                ? new PartitionedRandomAccessList(this, key, list, ancestor)
                : new WrappedCollection(this, key, list, ancestor);
    }
}
