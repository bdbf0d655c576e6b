/*
 * Sealed base for a closable cached resource that can be opened as a file or a source, with
 * optional metadata.
 */
package disk.cache

import java.io.Closeable

import rn.d0_2
import rn.e_2
import rn.l_2

sealed class CacheSnapshot : Closeable {

    abstract val metadata: Metadata?

    abstract fun fileOrNull(): d0_2?

    abstract fun file(): d0_2

    abstract fun sourceOrNull(): e_2?

    abstract fun source(): e_2

    abstract val fileSystem: l_2

    /**
     * The internal constructor limits subclasses to this module.
     */
    abstract class Metadata internal constructor()

}
