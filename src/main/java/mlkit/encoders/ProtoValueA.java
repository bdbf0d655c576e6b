/*
 * Class with no fields that declares its own equals and hashCode overrides.
 */
package mlkit.encoders;

public final class ProtoValueA {

    @Override
    public int hashCode() {
        throw null;
    }

    @Override
    public boolean equals(Object rhs) {
        throw null;
    }
}
