package mlkit.encoders;

// The log message SegmentationEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class SegmentationResult {
}
