package mlkit.encoders;

// The detector options an ImageOptionsBuilder carries into its ModelIdentity.
public final class ImageOptionsRecord {
}
