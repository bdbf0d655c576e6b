/*
 * Writes one value of each supported type through the app-wide KeyValueStore, then opens a second
 * instance on the same context and reads them back. Each encode must therefore be persisted, not
 * only held in the first instance.
 */
package storage

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Values written through the app-wide store are read back by a new store over the same file. */
@RunWith(RobolectricTestRunner::class)
class KeyValueStoreTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun valuesSurviveANewStore() {
        KeyValueStore.initialize(app)
        KeyValueStore.encodeInt("launch_count", 3)
        KeyValueStore.encodeLong("first_launch_time", 1234L)
        KeyValueStore.encodeString("login_token", "t1")
        KeyValueStore.encodeStringSet("feedback_email_set", setOf("a@b.c"))
        KeyValueStore.encodeBoolean("agree_privacy", true)
        // The removal must reach the file too, so the new store returns the default false.
        KeyValueStore.remove("agree_privacy")

        val restarted = KeyValueStore(app)
        assertEquals(3, restarted.decodeInt("launch_count", 0))
        assertEquals(1234L, restarted.decodeLong("first_launch_time", 0L))
        assertEquals("t1", restarted.decodeString("login_token", ""))
        assertEquals(setOf("a@b.c"), restarted.decodeStringSet("feedback_email_set"))
        assertFalse(restarted.decodeBoolean("agree_privacy", false))
    }
}
