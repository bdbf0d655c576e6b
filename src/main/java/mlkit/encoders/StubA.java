/*
 * Empty final class with no fields, constructors or methods declared.
 */
package mlkit.encoders;

public final class StubA {
}
