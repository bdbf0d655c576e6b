/*
 * Built once from a finished DimensionsBuilder: each bound is read through the builder's static
 * getter when constructed, so later changes to the builder do not reach it.
 */
package mlkit.encoders;

// The four bounds a DimensionsBuilder collected (null where unset).
public final class BuiltDimensions {
    public final Integer maxHeight;
    public final Integer minWidth;
    public final Integer minHeight;
    public final Integer maxWidth;

    public BuiltDimensions(DimensionsBuilder builder, Object marker) {
        this.maxHeight = DimensionsBuilder.getMaxHeight(builder);
        this.minWidth = DimensionsBuilder.getMinWidth(builder);
        this.minHeight = DimensionsBuilder.getMinHeight(builder);
        this.maxWidth = DimensionsBuilder.getMaxWidth(builder);
    }
}
