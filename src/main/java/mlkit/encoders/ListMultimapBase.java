/*
 * Specializes MultimapBase for lists: each stored collection is wrapped through wrapList, and get
 * returns the collection for a key cast to List.
 */
package mlkit.encoders;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ListMultimapBase extends MultimapBase implements MultimapOfLists {

    public ListMultimapBase(Map map) {
        super(map);
    }

    @Override
    public Collection createCollection() {
        throw null;
    }

    @Override
    public final Collection wrapCollection(Object key, Collection collection) {
        return wrapList(key, (List) collection, null);
    }

    @Override
    public final List get(Object key) {
        // The cast holds only while the collections stored per key are Lists.
        return (List) super.getCollection(key);
    }
}
