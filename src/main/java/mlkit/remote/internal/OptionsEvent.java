package mlkit.remote.internal;

// The log message OptionsEventEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class OptionsEvent {
}
