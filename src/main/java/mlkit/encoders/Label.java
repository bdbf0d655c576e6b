package mlkit.encoders;

// The log message LabelEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class Label {
}
