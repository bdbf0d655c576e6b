package mlkit.encoders;

// The log message LogEventEncoder2 encodes; its fields and protobuf tags are the encoder's descriptors.
public final class LogEventRecord {
}
