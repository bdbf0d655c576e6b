/*
 * Signs in anonymously through ShareLoginUseCase against a StandInServer. The server's state file,
 * share.json in the temp store, is read directly to check the outcome. The first call must create
 * one user keyed by the device's Android ID and leave that user's token in AppPrefs. The second
 * call must update the same user, so the users array still has one entry.
 */
package sharelogin

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.constants.BuildConfig
import app.util.AesCipher
import com.blankj.utilcode.util.DeviceUtils
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.quanotra.photoeditor.common.AppPrefs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import storage.KeyValueStore
import java.nio.file.Files
import java.nio.file.Paths

/** Anonymous sign-in to the stand-in share service: the token it hands out is kept, and the next start updates that user. */
@RunWith(RobolectricTestRunner::class)
class ShareLoginUseCaseTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val store = Files.createTempDirectory("stand-in")
    private val server = StandInServer(0, Paths.get("stubs/server/data"), store)

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * Parses the server's saved state, so the checks see what the server stored rather than what
     * the client keeps.
     */
    private fun users(): JsonArray =
        JsonParser.parseString(Files.readString(store.resolve("share.json"))).asJsonObject.getAsJsonArray("users")

    @Test
    fun anonymousLoginKeepsTheServedToken() = runBlocking {
        // The server URL, the AES defaults and KeyValueStore are all set up before the use case is
        // taken from Koin and called.
        BuildConfig.SERVER_URL = server.url()
        AesCipher.setDefaultKeyIv("REPLACE_WITH_KEY", "REPLACE_WITH_KEY") // as the Application does
        KeyValueStore.initialize(app)
        val login = GlobalContext.get().get<ShareLoginUseCase>()

        assertTrue(login(app))
        val user = users().single().asJsonObject
        assertEquals(user["token"].asString, AppPrefs.getShareToken())
        assertEquals(DeviceUtils.getAndroidID(), user["uuid"].asString)

        assertTrue(login(app))
        assertEquals(1, users().size())
    }
}
