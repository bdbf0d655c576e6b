package mlkit.remote.internal;

/**
 * Final field-less class that overrides equals and hashCode together.
 */
public final class PlaceholderValue {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
