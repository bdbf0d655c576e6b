/*
 * Empty final class that declares no fields or methods.
 */
package mlkit.encoders;

public final class ReservedA {
}
