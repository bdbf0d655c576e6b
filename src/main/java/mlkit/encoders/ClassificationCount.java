package mlkit.encoders;

// The log message ClassificationCountEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ClassificationCount {
}
