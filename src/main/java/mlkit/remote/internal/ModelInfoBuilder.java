/*
 * A mutable fluent builder for EventMetadata. Each setter stores one value and returns this so
 * calls can be chained, and the static getters read those fields back from a given builder.
 */
package mlkit.remote.internal;

public final class ModelInfoBuilder {
    public String label;
    public ModelLocation type;
    public String options;
    public ModelTypeEnum name;

    public static ModelTypeEnum getOptions(ModelInfoBuilder ModelInfoBuilder2) {
        return ModelInfoBuilder2.name;
    }

    public static ModelLocation getType(ModelInfoBuilder ModelInfoBuilder2) {
        return ModelInfoBuilder2.type;
    }

    public static String getLabel(ModelInfoBuilder ModelInfoBuilder2) {
        return ModelInfoBuilder2.options;
    }

    public static String getName(ModelInfoBuilder ModelInfoBuilder2) {
        return ModelInfoBuilder2.label;
    }

    /**
     * setLabel writes the options field, which getLabel returns. In the same way, setName pairs
     * with getName through label, and setOptions pairs with getOptions through name.
     */
    public final ModelInfoBuilder setLabel(String str) {
        this.options = str;
        return this;
    }

    public final ModelInfoBuilder setOptions(ModelTypeEnum ModelTypeEnum) {
        this.name = ModelTypeEnum;
        return this;
    }

    public final ModelInfoBuilder setName(String str) {
        this.label = str;
        return this;
    }

    public final ModelInfoBuilder setType(ModelLocation ModelLocation) {
        this.type = ModelLocation;
        return this;
    }

    public final EventMetadata build() {
        // Build hands over this builder itself along with null, so any field never set is still
        // null in the builder that EventMetadata receives.
        return new EventMetadata(this, null);
    }
}
