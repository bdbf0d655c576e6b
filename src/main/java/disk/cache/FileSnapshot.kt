/*
 * A cache snapshot backed by a file that already exists; its source is opened on first use and
 * closing the snapshot also closes the given closeable (for example a disk-cache entry).
 */
package disk.cache

import java.io.Closeable

import okio.Path
import okio.BufferedSource
import okio.FileSystem
import okio.buffer

class FileSnapshot(
    private val file: Path,
    override val fileSystem: FileSystem,
    val diskCacheKey: String?,
    private val closeable: Closeable?,
    override val metadata: Metadata?
) : CacheSnapshot() {

    private var isClosed = false
    private var source: BufferedSource? = null

    @Synchronized
    override fun fileOrNull(): Path = file()

    @Synchronized
    override fun file(): Path {
        check(!isClosed) { "closed" }
        return file
    }

    @Synchronized
    override fun sourceOrNull(): BufferedSource = source()

    @Synchronized
    override fun source(): BufferedSource {
        check(!isClosed) { "closed" }
        return source ?: fileSystem.source(file).buffer().also { source = it }
    }

    @Synchronized
    override fun close() {
        isClosed = true
        source?.close()
        closeable?.close()
    }
}
