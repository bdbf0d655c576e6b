/*
 * Chained setters fill a timeout, detector options and a target. build passes the builder itself
 * to the NetworkInfo constructor, which can read the values through the static getters, and unset
 * fields stay null.
 */
package mlkit.encoders;

public final class RequestBuilder {

    public Long timeoutMicros;
    public DetectorOptions2 detector;
    public Target options;

    public final NetworkInfo build() {
        return new NetworkInfo(this, null);
    }

    public static Long getTimeoutMicros(RequestBuilder builder) {
        return builder.timeoutMicros;
    }

    /**
     * For example, -1 is stored as Long.MAX_VALUE, and a null time throws NullPointerException
     * when unboxed.
     */
    public final RequestBuilder setTimeoutMicros(Long time) {
        // clears the sign bit so the stored value is never negative
        this.timeoutMicros = time & 0x7fffffffffffffffL;
        return this;
    }

    public static DetectorOptions2 getDetector(RequestBuilder builder) {
        return builder.detector;
    }

    public final RequestBuilder setDetector(DetectorOptions2 detectorOptions) {
        this.detector = detectorOptions;
        return this;
    }

    public static Target getOptions(RequestBuilder builder) {
        return builder.options;
    }

    public final RequestBuilder setOptions(Target target) {
        this.options = target;
        return this;
    }
}
