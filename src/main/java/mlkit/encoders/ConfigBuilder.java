package mlkit.encoders;

// Holds the source options and target flags a ProbeResult copies (null where unset).
public final class ConfigBuilder {
    public DetectorOptions2 source;
    public ResultFlags target;

    public static DetectorOptions2 getSource(ConfigBuilder builder) {
        return builder.source;
    }

    public static ResultFlags getTarget(ConfigBuilder builder) {
        return builder.target;
    }
}
