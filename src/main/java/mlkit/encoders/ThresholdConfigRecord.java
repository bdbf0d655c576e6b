package mlkit.encoders;

// The log message ThresholdConfigEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ThresholdConfigRecord {
}
