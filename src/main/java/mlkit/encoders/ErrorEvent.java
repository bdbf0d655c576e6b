package mlkit.encoders;

// The log message ErrorEventEncoder2 and ErrorTimingEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ErrorEvent {
}
