/*
 * The fields are public with no setters, so they are assigned directly. Each static getter returns
 * one field of the builder it is given, and a null builder throws NullPointerException.
 */
package mlkit.encoders;

// Holds the six timings (microseconds) a MetricIds copies (null where unset).
public final class TimingStatsBuilder {
    /**
     * Boxed Long rather than long, so null can mark a timing that was never set; a caller that
     * unboxes it must check for null first.
     */
    public Long inferenceTimeMicros;
    public Long preprocessTimeMicros;
    public Long startTimeMicros;
    public Long endTimeMicros;
    public Long postprocessTimeMicros;
    public Long totalTimeMicros;

    public static Long getInferenceTimeMicros(TimingStatsBuilder builder) {
        return builder.inferenceTimeMicros;
    }

    public static Long getPreprocessTimeMicros(TimingStatsBuilder builder) {
        return builder.preprocessTimeMicros;
    }

    public static Long getStartTimeMicros(TimingStatsBuilder builder) {
        return builder.startTimeMicros;
    }

    public static Long getEndTimeMicros(TimingStatsBuilder builder) {
        return builder.endTimeMicros;
    }

    public static Long getPostprocessTimeMicros(TimingStatsBuilder builder) {
        return builder.postprocessTimeMicros;
    }

    public static Long getTotalTimeMicros(TimingStatsBuilder builder) {
        return builder.totalTimeMicros;
    }
}
