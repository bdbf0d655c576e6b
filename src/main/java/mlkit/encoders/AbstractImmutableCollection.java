package mlkit.encoders;

import java.util.Set;

// Read-only set: equal to any set with the same elements, hashed as the sum of its elements' hashes.
public abstract class AbstractImmutableCollection extends ImmutableCollection implements Set {

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof Set && ((Set) other).size() == size() && containsAll((Set) other);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (Object element : this) {
            hash += element == null ? 0 : element.hashCode();
        }
        return hash;
    }
}
