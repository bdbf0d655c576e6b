package mlkit.encoders;

// The log message ErrorStatsEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ErrorStats {
}
