package mlkit.encoders;

// The log message ModelInfoEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ModelInfoRecord {
}
