package mlkit.encoders;

// The detector options a RequestBuilder carries into its NetworkInfo and a ConfigBuilder into its ProbeResult.
public final class DetectorOptions2 {
}
