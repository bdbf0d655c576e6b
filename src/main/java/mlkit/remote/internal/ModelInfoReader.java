/*
 * Every field is a reference or boxed type and is assigned directly. Each static getter returns
 * one field of the reader it is passed, so a null reader throws NullPointerException.
 */
package mlkit.remote.internal;

// Holds the remote model's details a RemoteModelMetadata copies (null where unset).
public final class ModelInfoReader {
    /**
     * The name, hash, URL, file name and version are plain strings with no format check here.
     */
    public String modelName;
    public String modelHash;
    public String downloadUrl;
    public String modelFileName;
    public ModelSource modelSource;
    public String modelVersion;
    /**
     * The flags are Boolean, not boolean, so an unset flag stays distinct from false.
     */
    public Boolean wifiRequired;
    public Boolean chargingRequired;
    public Boolean needsUpdate;
    /**
     * The retry count and the timeout are Integer, so null (unset) stays distinct from 0.
     */
    public Integer maxDownloadRetries;
    public Integer timeoutSeconds;

    public static String getModelName(ModelInfoReader reader) {
        return reader.modelName;
    }

    public static String getModelHash(ModelInfoReader reader) {
        return reader.modelHash;
    }

    public static String getDownloadUrl(ModelInfoReader reader) {
        return reader.downloadUrl;
    }

    public static String getModelFileName(ModelInfoReader reader) {
        return reader.modelFileName;
    }

    public static ModelSource getModelSource(ModelInfoReader reader) {
        return reader.modelSource;
    }

    public static String getModelVersion(ModelInfoReader reader) {
        return reader.modelVersion;
    }

    public static Boolean getWifiRequired(ModelInfoReader reader) {
        return reader.wifiRequired;
    }

    public static Boolean getChargingRequired(ModelInfoReader reader) {
        return reader.chargingRequired;
    }

    public static Boolean getNeedsUpdate(ModelInfoReader reader) {
        return reader.needsUpdate;
    }

    public static Integer getMaxDownloadRetries(ModelInfoReader reader) {
        return reader.maxDownloadRetries;
    }

    public static Integer getTimeoutSeconds(ModelInfoReader reader) {
        return reader.timeoutSeconds;
    }
}
