package mlkit.remote.internal;

// What a LogEventBuilder collected: the model's EventMetadata (null when unset).
public final class ModelInfoProto {
    public final EventMetadata metadata;

    public ModelInfoProto(LogEventBuilder builder, Object marker) {
        this.metadata = LogEventBuilder.metadataOf(builder);
    }
}
