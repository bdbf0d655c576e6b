package mlkit.remote.internal;

// What an OptionsBuilder2 collected: a model type and an enabled flag (null where unset).
public final class OptionsHolder {
    public final ModelTypeEnum options;
    public final Boolean enabled;

    public OptionsHolder(OptionsBuilder2 builder, Object marker) {
        this.options = OptionsBuilder2.optionsOf(builder);
        this.enabled = OptionsBuilder2.enabledOf(builder);
    }
}
