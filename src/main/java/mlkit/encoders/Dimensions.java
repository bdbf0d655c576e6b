package mlkit.encoders;

// The log message DimensionsEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class Dimensions {
}
