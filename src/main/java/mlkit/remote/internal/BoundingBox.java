package mlkit.remote.internal;

// The log message BoundingBoxEncoder encodes; its fields and protobuf tags are the encoder's descriptors.
public final class BoundingBox {
}
