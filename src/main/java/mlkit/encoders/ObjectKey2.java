/*
 * Has no state of its own; only equals and hashCode are overridden here.
 */
package mlkit.encoders;

// Both methods always fail with a NullPointerException.
public final class ObjectKey2 {
    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
