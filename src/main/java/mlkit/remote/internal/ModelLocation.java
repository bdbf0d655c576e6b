package mlkit.remote.internal;

// Where a model comes from, as ModelInfoBuilder records it (RemoteModelUtils sets CLOUD).
public enum ModelLocation {
    CLOUD
}
