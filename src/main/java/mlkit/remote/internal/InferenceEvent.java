package mlkit.remote.internal;

// The log message InferenceLogEncoder and InferenceStatsEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class InferenceEvent {
}
