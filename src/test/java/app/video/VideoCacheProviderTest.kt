/*
 * Writes a 20 000-byte file, reads it to its end through an ExoPlayer CacheDataSource over
 * VideoCacheProvider's cache with a FileDataSource upstream, and checks that the cache then holds
 * all 20 000 bytes under the file's URI.
 */
package app.video

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** A local clip read through the player's cache data source lands in the shared video cache. */
@RunWith(RobolectricTestRunner::class)
class VideoCacheProviderTest {

    @Test
    fun clipReadThroughTheCacheIsStoredInIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Each byte is its index truncated to a byte; only the known length matters here.
        val clip = File(context.filesDir, "clip.mp4").apply { writeBytes(ByteArray(20_000) { it.toByte() }) }
        val cache = VideoCacheProvider.getCache(context)
        val source = CacheDataSource(cache, FileDataSource())
        source.open(DataSpec(Uri.fromFile(clip)))
        val buffer = ByteArray(4096)
        // The loop reads until -1, the end of input; data is cached as it passes through, so
        // stopping early would leave fewer bytes cached.
        while (source.read(buffer, 0, buffer.size) != -1) Unit
        source.close()
        // The file URI's string form is the cache key here because the DataSpec sets no key of its
        // own.
        assertEquals(20_000L, cache.getCachedBytes(Uri.fromFile(clip).toString(), 0, 20_000))
    }
}
