package mlkit.encoders;

// What a RequestBuilder collected: timeout, detector options and target (null where unset).
public final class NetworkInfo {
    public final Long timeoutMicros;
    public final DetectorOptions2 detector;
    public final Target options;

    public NetworkInfo(RequestBuilder builder, Object marker) {
        this.timeoutMicros = RequestBuilder.getTimeoutMicros(builder);
        this.detector = RequestBuilder.getDetector(builder);
        this.options = RequestBuilder.getOptions(builder);
    }
}
