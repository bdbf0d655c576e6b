/*
 * Declares an empty final class with no members at all.
 */
package mlkit.encoders;

public final class PlaceholderBeta{
}
