/*
 * Immutable set of model settings copied once from a ConfigBuilder2 at construction and exposed
 * through getters tagged with field numbers. The field names don't match the builder getters that
 * fill them: version holds getModelPath, path holds getModelHash, checksum holds getModelVersion
 * and label holds getLanguage. enabled, quantized, cached, inputSize and outputSize take tracking,
 * cache, stats, thread count and max results.
 */
package mlkit.encoders;

import com.google.firebase.encoders.proto.Protobuf;
public final class ModelDetails {

    public final String checksum;
    public final String version;
    public final String name;
    public final String path;
    public final String label;
    public final Integer outputSize;
    public final Boolean quantized;
    public final Boolean enabled;
    public final Boolean cached;
    public final ImmutableList subjects;
    public final Integer inputSize;

    /**
     * Only builder is read and builder2 is ignored; any value the builder left unset is stored as
     * null.
     */
    public ModelDetails(ConfigBuilder2 builder, Object builder2) {
        this.name = ConfigBuilder2.getModelName(builder);
        this.version = ConfigBuilder2.getModelPath(builder);
        this.path = ConfigBuilder2.getModelHash(builder);
        this.checksum = ConfigBuilder2.getModelVersion(builder);
        this.subjects = ConfigBuilder2.getSourceInfo(builder);
        this.label = ConfigBuilder2.getLanguage(builder);
        this.enabled = ConfigBuilder2.getEnableTracking(builder);
        this.quantized = ConfigBuilder2.getEnableCache(builder);
        this.cached = ConfigBuilder2.getEnableStats(builder);
        this.inputSize = ConfigBuilder2.getThreadCount(builder);
        this.outputSize = ConfigBuilder2.getMaxResults(builder);
    }

    /**
     * Field numbers follow neither declaration nor getter order and leave 3, 6 and 7 unused, so a
     * new getter needs a number not already taken.
     */
    @Protobuf(tag = 8)
    public final ImmutableList getSubjects() {
        return this.subjects;
    }

    @Protobuf(tag = 10)
    public final Boolean getEnabled() {
        return this.enabled;
    }

    @Protobuf(tag = 12)
    public final Boolean getCached() {
        return this.cached;
    }

    @Protobuf(tag = 11)
    public final Boolean getQuantized() {
        return this.quantized;
    }

    @Protobuf(tag = 13)
    public final Integer getInputSize() {
        return this.inputSize;
    }

    @Protobuf(tag = 14)
    public final Integer getOutputSize() {
        return this.outputSize;
    }

    @Protobuf(tag = 1)
    public final String getName() {
        return this.name;
    }

    @Protobuf(tag = 2)
    public final String getVersion() {
        return this.version;
    }

    @Protobuf(tag = 9)
    public final String getLabel() {
        return this.label;
    }

    @Protobuf(tag = 4)
    public final String getPath() {
        return this.path;
    }

    @Protobuf(tag = 5)
    public final String getChecksum() {
        return this.checksum;
    }
}
