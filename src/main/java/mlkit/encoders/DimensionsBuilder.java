/*
 * Mutable builder that gathers four optional size limits (maxHeight, minWidth, minHeight,
 * maxWidth) through chained setters. Each field starts as null, meaning unset. The static getters
 * read the raw fields, and build hands this builder to a new BuiltDimensions.
 */
package mlkit.encoders;

public final class DimensionsBuilder {
    public Integer maxHeight = null;
    public Integer minWidth = null;
    public Integer minHeight = null;
    public Integer maxWidth = null;

    public DimensionsBuilder() {
    }

    /**
     * Returns the field as stored, so it returns null when the setter was never called.
     */
    public static Integer getMaxHeight(DimensionsBuilder builder) {
        return builder.maxHeight;
    }

    public static Integer getMinWidth(DimensionsBuilder builder) {
        return builder.minWidth;
    }

    public static Integer getMinHeight(DimensionsBuilder builder) {
        return builder.minHeight;
    }

    public static Integer getMaxWidth(DimensionsBuilder builder) {
        return builder.maxWidth;
    }

    public final BuiltDimensions build() {
        return new BuiltDimensions(this, null);
    }

    public final DimensionsBuilder setMaxHeight(Integer height) {
        // Masking with 2147483647 clears the sign bit, so a stored value is never negative: 640
        // stays 640, and -1 becomes 2147483647. A null argument throws NullPointerException at
        // intValue().
        this.maxHeight = Integer.valueOf((height.intValue() & 2147483647));
        return this;
    }

    public final DimensionsBuilder setMinWidth(Integer width) {
        this.minWidth = Integer.valueOf(width.intValue() & 2147483647);
        return this;
    }

    public final DimensionsBuilder setMinHeight(Integer height) {
        this.minHeight = Integer.valueOf(height.intValue() & 2147483647);
        return this;
    }

    public final DimensionsBuilder setMaxWidth(Integer width) {
        this.maxWidth = Integer.valueOf(width.intValue() & 2147483647);
        return this;
    }
}
