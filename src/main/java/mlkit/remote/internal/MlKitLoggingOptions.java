/*
 * Immutable value holder for logging options: the library name, whether firelog is on, and the
 * firelog event type, read through the getters of LoggingOptionsBase. equals, hashCode and
 * toString all work from those three values.
 */
package mlkit.remote.internal;

public final class MlKitLoggingOptions extends LoggingOptionsBase {
    /**
     * Library name.
     */
    public final String libraryName;

    /**
     * Whether firelog is enabled.
     */
    public final boolean enableFirelog;

    /**
     * Firelog event type.
     */
    public final int firelogEventType;

    public MlKitLoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType, LoggingOptionsTag tag) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof LoggingOptionsBase) {
            LoggingOptionsBase other = (LoggingOptionsBase) object;
            // The other object's values are read through its getters, so any LoggingOptionsBase
            // with the same three values counts as equal. A null libraryName would throw
            // NullPointerException here.
            if (this.libraryName.equals(other.getLibraryName())
                    && this.enableFirelog == other.isEnableFirelog()
                    && this.firelogEventType == other.getFirelogEventType()) {
                    return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = this.libraryName.hashCode();
        hash ^= 1000003;
        hash *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false. Each multiply
        // by 1000003 may overflow, and int overflow simply wraps.
        hash ^= this.enableFirelog ? 1231 : 1237;
        hash *= 1000003;
        hash ^= this.firelogEventType;
        return hash;
    }

    @Override
    public final String toString() {
        String name = this.libraryName;
        boolean firelog = this.enableFirelog;
        int eventType = this.firelogEventType;
        // Capacity 88 covers the 68 fixed characters plus at most 5 for false and 11 for an int
        // such as -2147483648, so the builder never has to grow.
        StringBuilder builder = new StringBuilder(88 + name.length());
        builder.append("MLKitLoggingOptions{libraryName=");
        builder.append(name);
        builder.append(", enableFirelog=");
        builder.append(firelog);
        builder.append(", firelogEventType=");
        builder.append(eventType);
        builder.append("}");
        return builder.toString();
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
