/*
 * An abstract fluent builder that takes a limit and an enabled flag, then builds a
 * LoggingOptionsBase.
 */
package mlkit.remote.internal;

public abstract class OptionsBuilder {

    public abstract LoggingOptionsBase build();

    public abstract OptionsBuilder setLimit(int i);

    public abstract OptionsBuilder setEnabled(boolean z);
}
