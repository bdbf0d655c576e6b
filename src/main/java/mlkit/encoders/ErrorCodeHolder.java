package mlkit.encoders;

// The log message ErrorCodeOnlyEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ErrorCodeHolder {
}
