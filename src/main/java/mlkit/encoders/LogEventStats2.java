package mlkit.encoders;

// The log message LogEventStatsEncoder2 encodes; its fields and protobuf tags are the encoder's descriptors.
public final class LogEventStats2 {
}
