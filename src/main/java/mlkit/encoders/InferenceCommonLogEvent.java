package mlkit.encoders;

// The log message InferenceCommonLogEventEncoder and InferenceImageEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class InferenceCommonLogEvent {
}
