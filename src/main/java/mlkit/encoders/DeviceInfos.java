package mlkit.encoders;

// The log message DeviceInfosEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class DeviceInfos {
}
