/*
 * Lazily builds and keeps one SimpleCache for video data in the app's cache directory, shared by
 * every caller through getCache.
 */
package app.video

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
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
                LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
                StandaloneDatabaseProvider(context)
            ).also { cache = it }
        }
    }
}
