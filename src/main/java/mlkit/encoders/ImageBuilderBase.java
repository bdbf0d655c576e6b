/*
 * Abstract chained builder: set a flag and a count, then build the logging options (the twin of
 * remote.internal.OptionsBuilder).
 */
package mlkit.encoders;

import mlkit.remote.internal.LoggingOptionsBase;

public abstract class ImageBuilderBase {
    public abstract ImageBuilderBase setFlag(boolean flag);
    public abstract ImageBuilderBase setCount(int count);
    public abstract LoggingOptionsBase build();
}
