/*
 * Sends a feedback report through FeedbackViewModel to a StandInServer and checks what the server
 * stored: the report JSON, the uploaded screenshot and the remembered e-mail. The server URL,
 * cipher default and store are process-wide and set before the view model is created. The test
 * then polls the UI state, idling the main looper, until it becomes Success or Error or ten
 * seconds pass.
 */
package feedback

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.constants.BuildConfig
import app.gallery.Media
import app.util.AesCipher
import com.google.gson.JsonParser
import com.quanotra.photoeditor.common.EditorEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import storage.KeyValueStore
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/** A report with a screenshot reaches the stand-in server, and the e-mail is remembered. */
@RunWith(RobolectricTestRunner::class)
class FeedbackViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun reportArrivesWithItsScreenshot() {
        val store = Files.createTempDirectory("stand-in")
        // Port 0 lets the server pick a free port. It reads stub data from the stubs folder and
        // writes into the temp store.
        val server = StandInServer(0, Paths.get("stubs/server/data"), store)
        BuildConfig.SERVER_URL = server.url()
        AesCipher.setDefaultKeyIv("REPLACE_WITH_KEY", "REPLACE_WITH_KEY") // as the Application does
        KeyValueStore.initialize(app)
        val shot = File(app.cacheDir, "shot.png").apply { writeText("pixels") }
        val viewModel = FeedbackViewModel(KeyValueStore(app))

        viewModel.submit(app, "crashes on save", "a@b.c", listOf(Media(1, Uri.fromFile(shot), "shot.png", mineType = "image/png")))
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value.let { it !is EditorEvent.Success<*> && it !is EditorEvent.Error } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val state = viewModel.uiState.value
        // The final state is captured and the server stopped before asserting, so a failed
        // assertion does not leave the server running. A timeout shows up as a state that is not
        // Success.
        server.stop()

        assertEquals(EditorEvent.Success::class, state::class)
        // The server keeps shared records in share.json, and exactly one feedback entry must be in
        // it.
        val report = JsonParser.parseString(Files.readString(store.resolve("share.json"))).asJsonObject.getAsJsonArray("feedback").single().asJsonObject
        assertEquals("crashes on save", report["feedbackDescription"].asString)
        // The screenshot's bytes are stored under the feedback upload prefix, named after the
        // file.
        assertEquals("pixels", Files.readString(store.resolve("oss/collage/feedback/shot.png")))
        // A new KeyValueStore reads the set back, showing that the e-mail was persisted.
        assertEquals(setOf("a@b.c"), KeyValueStore(app).decodeStringSet("feedback_email_set"))
    }
}
