package mlkit.encoders;

import java.util.AbstractMap;

// Base of the read-only maps (SingleEntryImmutableMap): a subclass gives get, size and the entry,
// key and value views; put is refused by AbstractMap and the views cannot remove.
public abstract class ImmutableMap extends AbstractMap {
}
