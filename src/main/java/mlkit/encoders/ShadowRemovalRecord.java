package mlkit.encoders;

// The log message ShadowRemovalEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ShadowRemovalRecord {
}
