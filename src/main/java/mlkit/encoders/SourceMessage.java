package mlkit.encoders;

// The log message SourceEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class SourceMessage {
}
