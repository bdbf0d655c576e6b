/*
 * Abstract chained builder: set a flag and a count, then build a CacheKey.
 */
package mlkit.encoders;

public abstract class ImageBuilderBase {
    public abstract ImageBuilderBase setFlag(boolean flag);
    public abstract ImageBuilderBase setCount(int count);
    public abstract CacheKey build();
}
