package mlkit.encoders;

// What a Builder collected: client info, log source, event type and the start and end time lists
// (null where unset).
public final class DeviceInfo {
    public final ClientInfo clientInfo;
    public final LogSource logSource;
    public final ResultFlags eventType;
    public final ImmutableList startTime;
    public final ImmutableList endTime;

    public DeviceInfo(Builder builder, Object marker) {
        this.clientInfo = Builder.getClientInfo(builder);
        this.logSource = Builder.getLogSource(builder);
        this.eventType = Builder.getEventType(builder);
        this.startTime = Builder.getStartTime(builder);
        this.endTime = Builder.getEndTime(builder);
    }
}
