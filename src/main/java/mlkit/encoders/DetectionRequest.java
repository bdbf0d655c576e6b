package mlkit.encoders;

// The log message CallContextEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class DetectionRequest {
}
