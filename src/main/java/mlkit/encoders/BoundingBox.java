package mlkit.encoders;

// The log message BoundingBoxEncoder encodes (ProbeResult holds one); its fields and protobuf tags are the encoder's descriptors.
public final class BoundingBox {
}
