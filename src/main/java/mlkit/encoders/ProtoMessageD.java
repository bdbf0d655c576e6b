package mlkit.encoders;

// The log message ImageInfoParamsEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ProtoMessageD {
}
