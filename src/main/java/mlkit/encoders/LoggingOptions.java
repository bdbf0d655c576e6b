/*
 * Immutable value holding a library name, a Firelog on/off flag and a Firelog event type, with
 * equality defined over those three values.
 */
package mlkit.encoders;

import mlkit.remote.internal.LoggingOptionsBase;
import mlkit.remote.internal.LoggingOptionsTag;

public final class LoggingOptions extends LoggingOptionsBase {
    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public LoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType, LoggingOptionsTag marker) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LoggingOptionsBase) {
            LoggingOptionsBase logConfig = (LoggingOptionsBase) obj;
            // Equality accepts any LoggingOptionsBase, not just this class, and compares through its
            // getters. A null libraryName here would throw NullPointerException.
            if (this.libraryName.equals(logConfig.getLibraryName()) && this.enableFirelog == logConfig.isEnableFirelog() && this.firelogEventType == logConfig.getFirelogEventType()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields with multiplier 1000003 and XOR. The flag contributes 1231 when true
        // and 1237 when false, the same values Boolean.hashCode uses. Objects that are equal give
        // equal hashes, because the same three fields feed both methods.
        return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != this.enableFirelog ? 1237 : 1231)) * 1000003) ^ this.firelogEventType;
    }

    @Override
    public final String toString() {
        String name = this.libraryName;
        boolean firelog = this.enableFirelog;
        return "MLKitLoggingOptions{libraryName=" + name + ", enableFirelog=" + firelog + ", firelogEventType=" + this.firelogEventType + "}";
    }

    @Override
    public final int getFirelogEventType() {
        return this.firelogEventType;
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final boolean isEnableFirelog() {
        return this.enableFirelog;
    }
}
