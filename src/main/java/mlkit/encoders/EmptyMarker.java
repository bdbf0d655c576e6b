package mlkit.encoders;

// The log message SubjectSegmenterOptionsEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class EmptyMarker {
}
