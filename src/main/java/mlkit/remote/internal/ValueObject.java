/*
 * A final class whose equals and hashCode overrides both end in throw null.
 */
package mlkit.remote.internal;

public final class ValueObject {

    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
