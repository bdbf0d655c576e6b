package mlkit.encoders;

// The log message ModelLanguageEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ModelLanguage {
}
