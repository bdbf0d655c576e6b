package mlkit.encoders;

// The target a RequestBuilder carries into its NetworkInfo.
public final class Target {
}
