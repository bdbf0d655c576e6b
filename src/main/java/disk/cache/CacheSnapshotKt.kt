/*
 * Factory functions that build a CacheSnapshot, either as a FileSnapshot around an existing file
 * or as a SourceSnapshot around a source tied to a cache directory.
 */
package disk.cache

import android.content.Context

import java.io.Closeable
import java.io.File

import e5.i_2
import rn.d0_2
import rn.e_2
import rn.l_2

@JvmOverloads
fun create(
    file: d0_2,
    fileSystem: l_2 = l_2.b,
    diskCacheKey: String? = null,
    closeable: Closeable? = null,
    metadata: CacheSnapshot.Metadata? = null
): CacheSnapshot = FileSnapshot(file, fileSystem, diskCacheKey, closeable, metadata)

@JvmOverloads
fun create(
    source: e_2,
    context: Context,
    metadata: CacheSnapshot.Metadata? = null
): CacheSnapshot {
    // Gets the directory from the context through i_2, then builds the same SourceSnapshot as the
    // File overload.
    return SourceSnapshot(source, i_2.getSafeCacheDir(context), metadata)
}

@JvmOverloads
fun create(
    source: e_2,
    cacheDirectory: File,
    metadata: CacheSnapshot.Metadata? = null
): CacheSnapshot {
    return SourceSnapshot(source, cacheDirectory, metadata)
}
