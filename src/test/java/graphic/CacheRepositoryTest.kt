/*
 * Drives a CacheRepository subclass whose network step either replays fixed text or fails, showing
 * how the cache behaves across three fetches that share KeyValueStore state.
 */
package graphic

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.KeyValueStore
import java.io.IOException
import java.lang.reflect.Type

/** A configuration fetched once is served from the cache; a reply that does not parse keeps the cache. */
@RunWith(RobolectricTestRunner::class)
class CacheRepositoryTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * A null reply makes the network step fail with an IOException. Any other reply is passed to
     * onSuccess for the base class to parse with type.
     */
    private class Config(private val reply: String?) : CacheRepository<List<String>>() {
        override val type: Type = object : TypeToken<List<String>>() {}.type

        override fun fetchFromNetwork(onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
            if (reply == null) onError(IOException("server unreachable")) else onSuccess(reply)
        }
    }

    @Test
    fun fetchedConfigIsServedFromCacheWhenServerIsUnreachable() {
        KeyValueStore.initialize(app)
        // This first fetch stores the parsed list in the cache.
        Config("""["564","694"]""").fetch()
        val errors = mutableListOf<Throwable>()
        // skipCache forces the network. The unparsable reply counts as one error and leaves the
        // cached list in place.
        Config("not json").fetch(skipCache = true, onError = { errors += it })

        val delivered = mutableListOf<List<String>>()
        // The network fails here, so the cached list is delivered once and the failure becomes the
        // second error.
        Config(null).fetch(onSuccess = { delivered += it }, onError = { errors += it })

        assertEquals(listOf(listOf("564", "694")), delivered)
        assertEquals(2, errors.size)
    }
}
