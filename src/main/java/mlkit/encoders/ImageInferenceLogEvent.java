package mlkit.encoders;

// The log message ImageInferenceLogEventEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ImageInferenceLogEvent {
}
