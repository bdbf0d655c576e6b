/*
 * Holds a shared logger named after this class and one shared SaveStrategy.
 */
package mlkit.remote.internal;

import java.util.logging.Logger;

public final class EncoderRegistry {
    public static final Logger logger = Logger.getLogger(EncoderRegistry.class.getName());
    /**
     * Built once during class initialization and shared by every reader of this field.
     */
    public static final SaveStrategy encoderHolder = new SaveStrategy(null);
}
