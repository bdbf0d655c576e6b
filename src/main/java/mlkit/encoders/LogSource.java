package mlkit.encoders;

// The log source a Builder carries into its DeviceInfo.
public final class LogSource {
}
