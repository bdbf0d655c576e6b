/*
 * Sealed base for a closable cached resource that can be opened as a file or a source, with
 * optional metadata.
 */
package disk.cache

import java.io.Closeable

import okio.Path
import okio.BufferedSource
import okio.FileSystem

sealed class CacheSnapshot : Closeable {

    abstract val metadata: Metadata?

    abstract fun fileOrNull(): Path?

    abstract fun file(): Path

    abstract fun sourceOrNull(): BufferedSource?

    abstract fun source(): BufferedSource

    abstract val fileSystem: FileSystem

    /**
     * The internal constructor limits subclasses to this module.
     */
    abstract class Metadata internal constructor()

}
