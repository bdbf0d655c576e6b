package mlkit.encoders;

/**
 * Single-method callback through which a DetectorResult is handed to the caller.
 */
public interface ResultCallback {

    void onResult(DetectorResult detectorResult);
}
