package mlkit.encoders;

import java.util.Iterator;

// Empties a collection through its iterator, so each removal takes the iterator's own path.
public final class Iterators {

    public static void clear(Iterator iterator) {
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }
}
