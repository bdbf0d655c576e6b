/*
 * Empty final class: it declares no fields, constructors or methods.
 */
package mlkit.encoders;

public final class Util {}
