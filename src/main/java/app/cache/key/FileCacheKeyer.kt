/*
 * Keys files by their path and appends the last-modified time when enabled, for example
 * "/a.jpg:42", so a rewritten file gets a new key.
 */
package app.cache.key

import coil.request.Options
import java.io.File

internal class FileCacheKeyer(
    private val addLastModifiedToFileCacheKey: Boolean,
) : Keyer<File> {
    override fun key(data: File, options: Options): String {
        return if (addLastModifiedToFileCacheKey) "${data.path}:${data.lastModified()}" else data.path
    }
}
