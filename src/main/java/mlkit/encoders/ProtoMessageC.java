package mlkit.encoders;

// The log message LogEventStatsEncoderB encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ProtoMessageC {
}
