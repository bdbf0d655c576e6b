package mlkit.encoders;

// What an ImageOptionsBuilder built: its image count, image info and detector options (null where unset);
// LogEventStatsEncoder4 encodes it.
public final class ModelIdentity {
    public final Integer maxImages;
    public final TimingStats imageInfo;
    public final ImageOptionsRecord detectorOptions;

    public ModelIdentity(ImageOptionsBuilder builder, Object marker) {
        this.maxImages = ImageOptionsBuilder.getMaxImages(builder);
        this.imageInfo = ImageOptionsBuilder.getImageInfo(builder);
        this.detectorOptions = ImageOptionsBuilder.getDetectorOptions(builder);
    }
}
