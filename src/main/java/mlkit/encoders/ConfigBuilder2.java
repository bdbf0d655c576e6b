/*
 * Gathers settings for a ModelDetails: model name, path, hash, version and language, limits such
 * as maxResults and threadCount, on/off flags and a source list. Setters store their argument and
 * return this for chaining. build passes the builder to a new ModelDetails along with a null
 * second argument. Values are boxed, so any setting never given stays null.
 */
package mlkit.encoders;

public final class ConfigBuilder2 {
    /**
     * Boxed types let null stand for a setting that was not supplied, where primitives would
     * default to 0 or false.
     */
    public String language;
    public String modelHash;
    public String modelName;
    public String modelPath;
    public String modelVersion;
    public Boolean enableStats;
    public Boolean enableTracking;
    public Integer maxResults;
    public ImmutableList sourceInfo;
    public Integer threadCount;
    public Boolean enableCache;

    /**
     * Static accessors that take the builder as an argument; each returns the raw field, or null
     * when it was never set.
     */
    public static ImmutableList getSourceInfo(ConfigBuilder2 configBuilder) {
        return configBuilder.sourceInfo;
    }

    public static Boolean getEnableTracking(ConfigBuilder2 configBuilder) {
        return configBuilder.enableTracking;
    }

    public static Boolean getEnableStats(ConfigBuilder2 configBuilder) {
        return configBuilder.enableStats;
    }

    public static Boolean getEnableCache(ConfigBuilder2 configBuilder) {
        return configBuilder.enableCache;
    }

    public static Integer getThreadCount(ConfigBuilder2 configBuilder) {
        return configBuilder.threadCount;
    }

    public static Integer getMaxResults(ConfigBuilder2 configBuilder) {
        return configBuilder.maxResults;
    }

    public static String getModelName(ConfigBuilder2 configBuilder) {
        return configBuilder.modelName;
    }

    public static String getModelPath(ConfigBuilder2 configBuilder) {
        return configBuilder.modelPath;
    }

    public static String getLanguage(ConfigBuilder2 configBuilder) {
        return configBuilder.language;
    }

    public static String getModelHash(ConfigBuilder2 configBuilder) {
        return configBuilder.modelHash;
    }

    public static String getModelVersion(ConfigBuilder2 configBuilder) {
        return configBuilder.modelVersion;
    }

    public final ConfigBuilder2 setModelName(String modelName) {
        this.modelName = modelName;
        return this;
    }

    public final ConfigBuilder2 setModelPath(String modelPath) {
        this.modelPath = modelPath;
        return this;
    }

    /**
     * For example, setThreadCount(4) sets threadCount to 4. A null argument throws
     * NullPointerException from intValue before anything is stored.
     */
    public final ConfigBuilder2 setThreadCount(Integer threadCount) {
        // the argument is unboxed first, then stored as given
        threadCount.intValue();
        this.threadCount = threadCount;
        return this;
    }

    public final ConfigBuilder2 setEnableTracking(Boolean enableTracking) {
        this.enableTracking = enableTracking;
        return this;
    }

    public final ConfigBuilder2 setEnableStats(Boolean enableStats) {
        this.enableStats = enableStats;
        return this;
    }

    public final ConfigBuilder2 setEnableCache(Boolean enableCache) {
        this.enableCache = enableCache;
        return this;
    }

    /**
     * Stores the list reference exactly as given; nothing is copied.
     */
    public final ConfigBuilder2 setSourceInfo(ImmutableList immutableList) {
        this.sourceInfo = immutableList;
        return this;
    }

    public final ConfigBuilder2 setLanguage(String language) {
        this.language = language;
        return this;
    }

    public final ConfigBuilder2 setModelHash(String modelHash) {
        this.modelHash = modelHash;
        return this;
    }

    public final ConfigBuilder2 setMaxResults(Integer maxResults) {
        this.maxResults = maxResults;
        return this;
    }

    public final ConfigBuilder2 setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
        return this;
    }

    /**
     * Each call builds a new ModelDetails from the current fields, so the builder may be adjusted
     * and reused. The second argument is always null.
     */
    public final ModelDetails build() {
        return new ModelDetails(this, null);
    }
}
