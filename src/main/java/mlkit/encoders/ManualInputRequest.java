package mlkit.encoders;

// The log message ManualInputEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ManualInputRequest {
}
