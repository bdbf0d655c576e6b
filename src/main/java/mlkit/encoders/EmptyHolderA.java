/*
 * Final class with no members, so its instances carry no state.
 */
package mlkit.encoders;

public final class EmptyHolderA {
}
