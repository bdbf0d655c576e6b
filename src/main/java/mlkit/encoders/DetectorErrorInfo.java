package mlkit.encoders;

// The log message DetectorErrorEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class DetectorErrorInfo {
}
