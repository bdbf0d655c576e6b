/*
 * Collects client info, log source, event type, and start and end time lists through fluent
 * setters, then build hands the builder itself to a new DeviceInfo. The static getters let
 * DeviceInfo read the collected fields. Anything never set stays null.
 */
package mlkit.encoders;

public final class Builder {
    public ClientInfo clientInfo;
    public LogSource logSource;
    public ResultFlags eventType;
    public ImmutableList startTime;
    public ImmutableList endTime;

    public static ImmutableList getEndTime(Builder builder) {
        return builder.endTime;
    }

    public static ImmutableList getStartTime(Builder builder) {
        return builder.startTime;
    }

    public static LogSource getLogSource(Builder builder) {
        return builder.logSource;
    }

    public static ClientInfo getClientInfo(Builder builder) {
        return builder.clientInfo;
    }

    public static ResultFlags getEventType(Builder builder) {
        return builder.eventType;
    }

    public final Builder setLogSource(LogSource logSource) {
        this.logSource = logSource;
        return this;
    }

    public final Builder setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        return this;
    }

    public final Builder setEndTime(ImmutableList immutableList) {
        this.endTime = immutableList;
        return this;
    }

    public final Builder setStartTime(ImmutableList immutableList) {
        this.startTime = immutableList;
        return this;
    }

    public final Builder setEventType(ResultFlags resultFlags) {
        this.eventType = resultFlags;
        return this;
    }

    /**
     * Each call creates a fresh DeviceInfo from the fields as they stand now, so the builder can
     * be changed and built again. The second argument is always passed as null.
     */
    public final DeviceInfo build() {
        return new DeviceInfo(this, null);
    }
}
