package mlkit.remote.internal;

// The model type ModelInfoBuilder records (the ones RemoteModelUtils maps a remote model's type to).
public enum ModelTypeEnum {
    TYPE_UNKNOWN, BASE_TRANSLATE, CUSTOM, BASE_DIGITAL_INK
}
