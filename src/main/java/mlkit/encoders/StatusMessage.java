package mlkit.encoders;

// The log message StatusEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class StatusMessage {
}
