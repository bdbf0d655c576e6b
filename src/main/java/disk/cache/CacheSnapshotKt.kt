/*
 * Factory functions that build a CacheSnapshot, either as a FileSnapshot around an existing file
 * or as a SourceSnapshot around a source tied to a cache directory.
 */
package disk.cache

import android.content.Context

import java.io.Closeable
import java.io.File

import okio.Path
import okio.BufferedSource
import okio.FileSystem

@JvmOverloads
fun create(
    file: Path,
    fileSystem: FileSystem = FileSystem.SYSTEM,
    diskCacheKey: String? = null,
    closeable: Closeable? = null,
    metadata: CacheSnapshot.Metadata? = null
): CacheSnapshot = FileSnapshot(file, fileSystem, diskCacheKey, closeable, metadata)

@JvmOverloads
fun create(
    source: BufferedSource,
    context: Context,
    metadata: CacheSnapshot.Metadata? = null
): CacheSnapshot {
    // Gets the cache directory from the context, then builds the same SourceSnapshot as the
    // File overload.
    return SourceSnapshot(source, context.cacheDir.apply { mkdirs() }, metadata)
}

@JvmOverloads
fun create(
    source: BufferedSource,
    cacheDirectory: File,
    metadata: CacheSnapshot.Metadata? = null
): CacheSnapshot {
    return SourceSnapshot(source, cacheDirectory, metadata)
}
