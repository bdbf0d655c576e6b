package mlkit.remote.internal;

// Marker type of the last constructor parameter of MlKitLoggingOptions and LoggingOptions.
public final class LoggingOptionsTag {
}
