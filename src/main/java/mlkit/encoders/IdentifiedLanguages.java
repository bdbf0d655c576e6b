package mlkit.encoders;

// The log message IdentifiedLanguagesEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class IdentifiedLanguages {
}
