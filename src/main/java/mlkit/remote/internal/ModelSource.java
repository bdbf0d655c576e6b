package mlkit.remote.internal;

// The model source a ModelInfoReader carries into its RemoteModelMetadata.
public final class ModelSource {
}
