/*
 * Chained setters fill a maximum image count, image info and detector options. build passes the
 * builder itself to the ModelIdentity constructor, which can read them through the static getters,
 * and unset fields stay null.
 */
package mlkit.encoders;

public final class ImageOptionsBuilder {

    public Integer maxImages;
    public TimingStats imageInfo;
    public ImageOptionsRecord detectorOptions;

    public final ModelIdentity build() {
        return new ModelIdentity(this, null);
    }

    public static Integer getMaxImages(ImageOptionsBuilder builder) {
        return builder.maxImages;
    }

    /**
     * For example, -1 is stored as Integer.MAX_VALUE and -5 as 2147483643, and a null max throws
     * NullPointerException from intValue().
     */
    public final ImageOptionsBuilder setMaxImages(Integer max) {
        // clears the sign bit so the stored value is never negative
        this.maxImages = max.intValue() & 0x7fffffff;
        return this;
    }

    public static TimingStats getImageInfo(ImageOptionsBuilder builder) {
        return builder.imageInfo;
    }

    public final ImageOptionsBuilder setImageInfo(TimingStats dimensions) {
        this.imageInfo = dimensions;
        return this;
    }

    public static ImageOptionsRecord getDetectorOptions(ImageOptionsBuilder builder) {
        return builder.detectorOptions;
    }

    public final ImageOptionsBuilder setDetectorOptions(ImageOptionsRecord options) {
        this.detectorOptions = options;
        return this;
    }
}
