/*
 * Declares no fields; its only members override equals and hashCode.
 */
package mlkit.encoders;

// Both methods always fail with a NullPointerException.
public final class ObjectKey {
    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
