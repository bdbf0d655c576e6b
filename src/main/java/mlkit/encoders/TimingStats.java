package mlkit.encoders;

// The image info an ImageOptionsBuilder carries into its ModelIdentity.
public final class TimingStats {
}
