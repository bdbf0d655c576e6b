/*
 * Has no fields of its own and only overrides hashCode and equals.
 */
package mlkit.encoders;

public final class ProtoValueC {

    @Override
    public int hashCode() {
        throw null;
    }

    @Override
    public boolean equals(Object rhs) {
        throw null;
    }
}
