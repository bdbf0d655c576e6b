/*
 * Lazily builds and keeps one SimpleCache for video data in the app's cache directory, shared by
 * every caller through getCache.
 */
package app.video

import android.content.Context
import cache.SizeLimitedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import database.CacheDatabaseProvider
import java.io.File

object VideoCacheProvider {
    @Volatile
    private var cache: SimpleCache? = null

    @Synchronized
    fun getCache(context: Context): SimpleCache {
        // The first check skips locking once the cache exists; the re-check inside the lock
        // ensures only one SimpleCache is ever built and stored.
        return cache ?: synchronized(this) {
            // Disk cache for videos, limited to 100 MB
            cache ?: SimpleCache(
                File(context.cacheDir, "video_cache"),
                SizeLimitedCacheEvictor(100L * 1024 * 1024),
                CacheDatabaseProvider(context)
            ).also { cache = it }
        }
    }
}
