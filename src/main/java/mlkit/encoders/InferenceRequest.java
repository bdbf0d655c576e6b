package mlkit.encoders;

// The log message RequestResultEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class InferenceRequest {
}
