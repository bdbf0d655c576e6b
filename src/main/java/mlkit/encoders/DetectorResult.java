package mlkit.encoders;

// The result a ResultCallback hands on.
public final class DetectorResult {
}
