/*
 * Carries no fields; only equals and hashCode are overridden here.
 */
package mlkit.encoders;

public final class ProtoValueB {

    @Override
    public boolean equals(Object obj) {
        throw null;
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
