package mlkit.encoders;

import java.util.Map;

// The entries of a map kept as keys and values side by side in one array: entry i has its key at
// 2i + offset and its value in the other slot of that pair.
public final class ImmutableEntrySet extends AbstractImmutableCollection {
    public final transient ImmutableMap map;
    public final transient Object[] keyValues;
    public final transient int offset;
    public final transient int size;

    public ImmutableEntrySet(ImmutableMap map, Object[] keyValues, int offset, int size) {
        this.map = map;
        this.keyValues = keyValues;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public boolean contains(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object value = entry.getValue();
        return value != null && value.equals(this.map.get(entry.getKey()));
    }

    @Override
    public IteratorBase listIteratorAtStart() {
        return new ImmutableList() {
            @Override
            public Object get(int index) {
                int pair = index + index;
                return new ImmutableEntry(keyValues[pair + offset], keyValues[pair + (offset ^ 1)]);
            }

            @Override
            public int size() {
                return size;
            }
        }.listIterator(0);
    }

    @Override
    public int size() {
        return this.size;
    }
}
