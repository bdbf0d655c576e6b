package mlkit.encoders;

// The log message ErrorImageEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ProtoMessageA {
}
