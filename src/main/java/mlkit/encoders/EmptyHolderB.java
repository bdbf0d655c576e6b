/*
 * Declares no fields or methods; instances hold no data and differ only by identity.
 */
package mlkit.encoders;

public final class EmptyHolderB {
}
