/*
 * A cache snapshot backed by a source; asking for a file writes the source to a temporary file in
 * the cache directory, which closing the snapshot deletes.
 */
package disk.cache

import java.io.File

import okio.Path
import okio.Path.Companion.toOkioPath
import okio.BufferedSource
import okio.FileSystem
import okio.buffer

/**
 * Holds the data either as the source given or, once file() is called, as a temporary file;
 * source() then reopens that file.
 */
class SourceSnapshot(
    private var source: BufferedSource?,
    private val cacheDirectory: File,
    override val metadata: Metadata?
) : CacheSnapshot() {

    private var isClosed = false
    private var file: Path? = null

    /**
     * Always the real disk, since the temporary file is made with java.io.File.
     */
    override val fileSystem: FileSystem get() = FileSystem.SYSTEM

    @Synchronized
    override fun fileOrNull(): Path? {
        check(!isClosed) { "closed" }
        return file
    }

    @Synchronized
    override fun file(): Path {
        check(!isClosed) { "closed" }
        file?.let { return it }
        val tempFile = File.createTempFile("tmp", null, cacheDirectory).toOkioPath()
        // The temporary file is written once: the source is drained into it and closed by use,
        // then dropped so later source() calls read the file.
        fileSystem.write(tempFile) { source!!.use { writeAll(it) } }
        source = null
        return tempFile.also { file = it }
    }

    @Synchronized
    override fun sourceOrNull(): BufferedSource? {
        check(!isClosed) { "closed" }
        return source
    }

    @Synchronized
    override fun source(): BufferedSource {
        check(!isClosed) { "closed" }
        return source ?: fileSystem.source(file!!).buffer().also { source = it }
    }

    @Synchronized
    override fun close() {
        // After close every other method fails its check; the temporary file, if one was made, is
        // deleted.
        isClosed = true
        source?.close()
        file?.let { fileSystem.delete(it) }
    }
}
