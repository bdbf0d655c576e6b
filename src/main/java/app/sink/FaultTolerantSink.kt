/*
 * Wraps an Okio sink so that IOExceptions from write, flush and close go to the onException
 * callback instead of being thrown. After the first failure, later writes consume and drop their
 * bytes, while flush and close still reach the delegate.
 */
package app.sink

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class FaultTolerantSink(
    delegate: Sink,
    private val onException: (IOException) -> Unit,
) : ForwardingSink(delegate) {
    private var failed: Boolean = false

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        when {
            // Skipping advances the source buffer by byteCount, as a successful write would.
            failed -> {
                // The delegate has already failed; discard the data.
                source.skip(byteCount)
            }
            else -> {
                try {
                    super.write(source, byteCount)
                } catch (e: IOException) {
                    failed = true
                    onException(e)
                }
            }
        }
    }
}
