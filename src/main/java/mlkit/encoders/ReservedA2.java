/*
 * Empty final class; ResultFlags takes one as an extra constructor argument.
 */
package mlkit.encoders;

public final class ReservedA2 {
}
