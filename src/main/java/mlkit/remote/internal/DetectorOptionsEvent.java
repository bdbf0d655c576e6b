package mlkit.remote.internal;

// The log message DetectorOptionsEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class DetectorOptionsEvent {
}
