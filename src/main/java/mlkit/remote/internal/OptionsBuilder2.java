/*
 * Mutable, chainable builder for a model type and an enabled flag. build hands the builder itself
 * to OptionsHolder.
 */
package mlkit.remote.internal;

public final class OptionsBuilder2 {
    public ModelTypeEnum options;
    public Boolean enabled;

    /**
     * Static read access for OptionsHolder. It returns null if setOptions was never called.
     */
    public static ModelTypeEnum optionsOf(OptionsBuilder2 builder) {
        return builder.options;
    }

    public static Boolean enabledOf(OptionsBuilder2 builder) {
        return builder.enabled;
    }

    /**
     * Each setter returns this, so calls can be chained before build.
     */
    public final OptionsBuilder2 setOptions(ModelTypeEnum modelTypeEnum) {
        options = modelTypeEnum;
        return this;
    }

    public final OptionsBuilder2 setEnabled(Boolean bool) {
        enabled = bool;
        return this;
    }

    /**
     * Passes this builder, not copies of its fields, so later setter calls on the same builder are
     * not isolated from what was built.
     */
    public final OptionsHolder build() {
        return new OptionsHolder(this, null);
    }
}
