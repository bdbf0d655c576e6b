/*
 * Declares equals and hashCode overrides on a class without fields.
 */
package mlkit.encoders;

public final class EqualityStub {
    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

}
