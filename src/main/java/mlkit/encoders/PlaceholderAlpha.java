/*
 * Declares an empty final class with no fields or methods.
 */
package mlkit.encoders;

public final class PlaceholderAlpha {
}
