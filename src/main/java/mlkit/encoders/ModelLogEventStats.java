package mlkit.encoders;

// The log message ModelLogEventStatsEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ModelLogEventStats {
}
