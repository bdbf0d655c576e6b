/*
 * Mutable, chainable builder holding one EventMetadata. build passes the builder to
 * ModelInfoProto.
 */
package mlkit.remote.internal;

public final class LogEventBuilder {
    public EventMetadata metadata;

    /**
     * Static read access for ModelInfoProto. It returns null if setMetadata was never called.
     */
    public static EventMetadata metadataOf(LogEventBuilder builder) {
        return builder.metadata;
    }

    public final LogEventBuilder setMetadata(EventMetadata eventMetadata) {
        metadata = eventMetadata;
        return this;
    }

    /**
     * Hands over the builder itself rather than a copy of its metadata.
     */
    public final ModelInfoProto build() {
        return new ModelInfoProto(this, null);
    }
}
