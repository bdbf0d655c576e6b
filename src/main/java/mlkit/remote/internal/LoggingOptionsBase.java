package mlkit.remote.internal;

// The logging options of an ML Kit library, read by MlKitLoggingOptions.equals and built by OptionsBuilder.
public abstract class LoggingOptionsBase {
    public abstract String getLibraryName();

    public abstract boolean isEnableFirelog();

    public abstract int getFirelogEventType();
}
