/*
 * Runs the search screen end to end under Robolectric against a StandIn server. The first two
 * tests upload and save a work through the same repository calls the app uses, then search for it
 * with a keyword made of a prefix plus the returned icon id. The first test reads results from the
 * activity's SearchResultAdapter. The second walks the landing screen's compose keypad to produce
 * the search intent, then follows the chain of started intents to the shooting screen. The third
 * fills the search history by repeated submits. After each test, Koin is stopped and the server is
 * shut down.
 */
package com.quanotra.photoeditor.ui.search

import server.waitFor
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.network.crypt.ShareApi
import app.request.MachineAuditIconRequest
import app.request.SaveIconRequest
import app.util.AesCipher
import app.util.OssUploadService
import app.grid.StripeGridLookup
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.ui.privario.PrivaRioActivity
import com.quanotra.photoeditor.ui.privario.PrivaRioShootingActivity
import graphic.FenreLioRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import results.SearchResultAdapter
import server.StandIn
import java.io.File
import java.nio.file.Files

/** A work's share code finds it on the server; an unknown code shows the empty state; a frame code from the photo booth opens shooting with the frame; the history keeps the newest ten. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Each instance starts its own server on a new temp directory, and JUnit makes a new instance
     * per test, so every test gets its own server and store.
     */
    private val server = StandIn.start(Files.createTempDirectory("stand-in"))

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * SearchActivity.start only fires an intent from a host activity. That intent is taken from
     * the host's shadow and used to build the real activity, so the test sees exactly the extras
     * that start puts in.
     */
    private fun open(keyword: String?): SearchActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SearchActivity.start(host, keyword)
        return Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun aWorkCodeFindsTheWorkAndAnUnknownOneShowsTheEmptyState() {
        // Must run before the upload, save and audit calls below, which depend on this
        // process-wide default.
        AesCipher.setDefaultKeyIv("REPLACE_WITH_KEY", "REPLACE_WITH_KEY") // as the Application does
        val koin = GlobalContext.get()
        val iconId = runBlocking {
            // Uploads a small file under the share-works temp prefix. Its uploadKey then serves as
            // both the icon file path and the preview path of the saved work.
            val zip = koin.get<OssUploadService>().uploadFile(app, File(app.filesDir, "fenrelio.zip").apply { writeText("work") }, "collage/shareworks/tmp/compress")!!
            val repository = FenreLioRepositoryImpl(koin.get<ShareApi>())
            val saved = repository.saveIcon(SaveIconRequest(iconName = "ratio:9x16,platform:android", iconFileTmpPath = zip.uploadKey,
                creatorIconPreviewPath = zip.uploadKey, packageName = "com.example.app", resourceType = "jigsaw_wallpaper")).data!!
            // The machine audit call comes after the save and before any search, and the search
            // below expects the work to be found.
            repository.machineAuditIcon(MachineAuditIconRequest(saved.iconId, 1, "com.example.app", "jigsaw_wallpaper"))
            saved.iconId
        }

        // The work prefix plus the id, so an id of 42 gives the keyword wo42.
        val activity = open("wo$iconId")
        val adapter = activity.binding.recyclerView.adapter as SearchResultAdapter
        // Results arrive asynchronously. The test waits until the adapter holds exactly a header
        // row followed by the one match.
        waitFor { adapter.data.size == 2 }
        assertEquals(listOf(true, false), adapter.data.map { it.isHeader })
        assertEquals(iconId, adapter.data[1].iconId)

        // A code with the same prefix but an id that was not saved in this test's store. Clicking
        // the second text view resubmits, and the adapter ends up showing its empty view with no
        // rows.
        activity.binding.editText.setText("wo4711")
        activity.binding.secondTextView.performClick()
        waitFor { adapter.hasEmptyView() }
        assertTrue(adapter.data.isEmpty())
    }

    @Test
    @Config(qualifiers = "w375dp-h1000dp")
    fun aFrameCodeEnteredOnTheLandingScreenOpensShootingWithThatFrame() {
        AesCipher.setDefaultKeyIv("REPLACE_WITH_KEY", "REPLACE_WITH_KEY") // as the Application does
        val koin = GlobalContext.get()
        val iconId = runBlocking {
            val uploads = koin.get<OssUploadService>()
            // Uses the frame zip and preview image from the stub data, uploaded under separate
            // temp prefixes.
            val zip = uploads.uploadFile(app, File("stubs/server/data/cdn/frame/frame.zip"), "collage/shareworks/tmp/compress")!!
            val preview = uploads.uploadFile(app, File("stubs/server/data/cdn/preview/a.png"), "collage/shareworks/tmp/preview")!!
            val repository = FenreLioRepositoryImpl(koin.get<ShareApi>())
            // The icon name carries the 280x840 ratio and the is_privario flag, and the resource
            // type marks a photo frame. The layout and grid assertions at the end depend on these
            // values and on frame.zip.
            val saved = repository.saveIcon(SaveIconRequest(iconName = "ratio:280x840|platform:android|is_privario:1", iconFileTmpPath = zip.uploadKey,
                creatorIconPreviewPath = preview.uploadKey, packageName = "com.example.app", resourceType = "jigsaw_photo_frame")).data!!
            repository.machineAuditIcon(MachineAuditIconRequest(saved.iconId, 1, "com.example.app", "jigsaw_photo_frame"))
            saved.iconId
        }

        // The landing screen's frame code tile, the code on its keypad, confirm.
        var search: Intent? = null
        // Taps the frame-code tile, then each digit of the id, then confirm. onLast takes the last
        // node with a given text whenever that text appears more than once on screen.
        ActivityScenario.launch(PrivaRioActivity::class.java).use { landing ->
            compose.onNodeWithText(app.getString(R.string.s0)).performTouchInput { click() }
            iconId.toString().forEach { compose.onAllNodesWithText("$it").onLast().performTouchInput { click() } }
            compose.onAllNodesWithText(app.getString(R.string.C)).onLast().performTouchInput { click() }
            // Confirming only queues an intent, which is read from the landing activity's shadow.
            landing.onActivity { search = shadowOf(it).nextStartedActivity }
        }
        // A frame code gets the fr prefix, so an id of 42 becomes fr42.
        assertEquals("fr$iconId", search!!.getStringExtra("keyword"))
        val found = Robolectric.buildActivity(SearchActivity::class.java, search).setup().get()
        // The search screen starts the next screen by itself. peekNextStartedActivity checks for
        // the queued intent without consuming it, so nextStartedActivity can still take it
        // afterwards.
        waitFor { shadowOf(found).peekNextStartedActivity() != null }
        var shooting: Intent? = null
        // That intent reopens PrivaRioActivity, which in turn starts the shooting screen. Peeking
        // leaves the intent in place while the loop polls.
        ActivityScenario.launch<PrivaRioActivity>(shadowOf(found).nextStartedActivity).use { frame ->
            waitFor { frame.onActivity { shooting = shadowOf(it).peekNextStartedActivity() }.let { shooting != null } }
        }
        assertEquals(PrivaRioShootingActivity::class.java.name, shooting!!.component!!.className)
        assertEquals("1x4", shooting!!.getStringExtra("chosen_layout"))
        val lookup = shooting!!.getParcelableExtra("frame_grid_lookup", StripeGridLookup::class.java)!!
        // 560 by 1680 is twice the 280x840 written in the icon name.
        assertEquals(560 to 1680, lookup.frameWidth to lookup.frameHeight)
        // Four cells, each 480 wide and 360 tall, spaced 400 apart vertically. Cell 0 spans 40,80
        // to 520,440 and cell 3 spans 40,1280 to 520,1640.
        assertEquals((0..3).map { Rect(40, 80 + 400 * it, 520, 440 + 400 * it) }, lookup.gridRects)
    }

    @Test
    fun theHistoryKeepsTheNewestTen() {
        // Eleven submits, code1 through code11. Only the ten newest are kept, newest first, so
        // code1 drops out.
        val activity = open(null)
        (1..11).forEach {
            activity.binding.editText.setText("code$it")
            activity.binding.secondTextView.performClick()
        }
        activity.binding.imageView.performClick()
        // Reads each history tag's text in the flow layout's child order.
        val tags = (0 until activity.binding.flowLayout.childCount).map { (activity.binding.flowLayout.getChildAt(it) as android.widget.TextView).text.toString() }
        assertEquals((11 downTo 2).map { "code$it" }, tags)
    }
}
