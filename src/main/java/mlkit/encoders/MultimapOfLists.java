package mlkit.encoders;

import java.util.List;

// A multimap whose values under a key form a list.
public interface MultimapOfLists {
    List get(Object key);
}
