package mlkit.encoders;

// The log message ImageEventEncoder3 encodes; its fields and protobuf tags are the encoder's descriptors.
public final class ImageEventRecord {
}
