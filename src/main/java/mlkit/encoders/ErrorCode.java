package mlkit.encoders;

// The log message ErrorCodeEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ErrorCode {
}
