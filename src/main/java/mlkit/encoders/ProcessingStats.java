package mlkit.encoders;

// The log message ProcessingStatsEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ProcessingStats {
}
