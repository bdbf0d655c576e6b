/*
 * Snapshot of a remote model's metadata, copied field by field from a ModelInfoReader when
 * constructed and only read after that. Each getter carries a @Protobuf tag that fixes its field
 * number when the object is encoded. The tags run 1, 2, 4, 5 and 8 to 14, leaving 3, 6 and 7
 * unassigned in this class.
 */
package mlkit.remote.internal;

import com.google.firebase.encoders.proto.Protobuf;
// Metadata for a remote model.
public final class RemoteModelMetadata {

    public final String downloadUrl;
    public final String modelName;
    public final String modelHash;
    public final String modelFileName;
    public final ModelSource modelSource;
    public final String modelVersion;
    /**
     * Boxed Boolean and Integer fields can hold null, unlike primitives, so an unset value stays
     * distinct from false or 0.
     */
    public final Boolean wifiRequired;
    public final Boolean chargingRequired;
    public final Boolean needsUpdate;
    public final Integer maxDownloadRetries;
    public final Integer timeoutSeconds;

    public RemoteModelMetadata(ModelInfoReader infoReader, Object params) {
        // Each value comes from a static ModelInfoReader getter given the reader. The assignments
        // are independent, so their order, which differs from the field order, has no effect.
        this.modelName = ModelInfoReader.getModelName(infoReader);
        this.modelHash = ModelInfoReader.getModelHash(infoReader);
        this.downloadUrl = ModelInfoReader.getDownloadUrl(infoReader);
        this.modelFileName = ModelInfoReader.getModelFileName(infoReader);
        this.modelSource = ModelInfoReader.getModelSource(infoReader);
        this.modelVersion = ModelInfoReader.getModelVersion(infoReader);
        this.wifiRequired = ModelInfoReader.getWifiRequired(infoReader);
        this.chargingRequired = ModelInfoReader.getChargingRequired(infoReader);
        this.needsUpdate = ModelInfoReader.getNeedsUpdate(infoReader);
        this.maxDownloadRetries = ModelInfoReader.getMaxDownloadRetries(infoReader);
        this.timeoutSeconds = ModelInfoReader.getTimeoutSeconds(infoReader);
    }

    /**
     * The tag is what identifies the field on the wire, so changing or reusing one changes the
     * encoded layout even when the getter name stays the same.
     */
    @Protobuf(tag = 1)
    public final String getModelName() {
        return this.modelName;
    }

    @Protobuf(tag = 2)
    public final String getModelHash() {
        return this.modelHash;
    }

    @Protobuf(tag = 4)
    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    @Protobuf(tag = 5)
    public final String getModelFileName() {
        return this.modelFileName;
    }

    @Protobuf(tag = 8)
    public final ModelSource getModelSource() {
        return this.modelSource;
    }

    @Protobuf(tag = 9)
    public final String getModelVersion() {
        return this.modelVersion;
    }

    @Protobuf(tag = 10)
    public final Boolean getWifiRequired() {
        return this.wifiRequired;
    }

    @Protobuf(tag = 11)
    public final Boolean getChargingRequired() {
        return this.chargingRequired;
    }

    @Protobuf(tag = 12)
    public final Boolean getNeedsUpdate() {
        return this.needsUpdate;
    }

    @Protobuf(tag = 13)
    public final Integer getMaxDownloadRetries() {
        return this.maxDownloadRetries;
    }

    @Protobuf(tag = 14)
    public final Integer getTimeoutSeconds() {
        return this.timeoutSeconds;
    }
}
