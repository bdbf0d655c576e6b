/*
 * Immutable event description with nine nullable fields. The constructor copies four of them from
 * a ModelInfoBuilder and leaves the other five null. equals and hashCode cover all nine fields,
 * and four getters expose the builder-filled fields with numbered Protobuf tags.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.android.gms.common.internal.Objects;

public final class EventMetadata {
    public final String eventName;
    public final String label;
    public final ModelLocation category;
    public final String tag;
    public final String deviceName;
    public final ModelTypeEnum options;
    public final Long timestamp;
    public final Boolean enabled;
    public final Boolean sampled;

    /**
     * Takes eventName, category, deviceName and options from the builder through its static
     * accessors. label, tag, timestamp, enabled and sampled are always null for objects built this
     * way.
     */
    public EventMetadata(ModelInfoBuilder builder, Object token) {
        this.eventName = ModelInfoBuilder.getName(builder);
        this.label = null;
        this.category = ModelInfoBuilder.getType(builder);
        this.tag = null;
        this.deviceName = ModelInfoBuilder.getLabel(builder);
        this.options = ModelInfoBuilder.getOptions(builder);
        this.timestamp = null;
        this.enabled = null;
        this.sampled = null;
    }

    @Override
    public boolean equals(Object object) {
        boolean result;
        if (object == this) {
            result = true;
        } else if (!(object instanceof EventMetadata)) {
            result = false;
        } else {
            EventMetadata eventMetadata = (EventMetadata) object;
            // Compares all nine fields in declaration order with Objects.equal. The && chain stops at
            // the first mismatch.
            result = Objects.equal(this.eventName, eventMetadata.eventName) && Objects.equal(this.label, eventMetadata.label) && Objects.equal(this.category, eventMetadata.category) && Objects.equal(this.tag, eventMetadata.tag) && Objects.equal(this.deviceName, eventMetadata.deviceName) && Objects.equal(this.options, eventMetadata.options) && Objects.equal(this.timestamp, eventMetadata.timestamp) && Objects.equal(this.enabled, eventMetadata.enabled) && Objects.equal(this.sampled, eventMetadata.sampled);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares. Keep the two lists identical, or equal
        // objects could hash differently.
        return Objects.hashCode(this.eventName, this.label, this.category, this.tag, this.deviceName, this.options, this.timestamp, this.enabled, this.sampled);
    }

    /**
     * The tags 6, 3, 5 and 1 belong to options, category, deviceName and eventName. Each must stay
     * unique within this class.
     */
    @Protobuf(
            tag = 6
    )
    public ModelTypeEnum getOptions() {
        return options;
    }

    @Protobuf(
            tag = 3
    )
    public ModelLocation getCategory() {
        return category;
    }

    @Protobuf(
            tag = 5
    )
    public String getDeviceName() {
        return deviceName;
    }

    @Protobuf(
            tag = 1
    )
    public String getEventName() {
        return eventName;
    }
}
