/*
 * Empty final class declaring no fields, constructors or methods.
 */
package mlkit.encoders;

public final class ReservedB2 {
}
