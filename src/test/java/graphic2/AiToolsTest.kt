/*
 * Runs GraphicViewModel's AI functions against a StandIn server with a 4x4 test photo, and checks
 * the daily AI quota that AppPrefs keeps. Setup creates a fresh store and server, initializes the
 * utilities, store and filter cache, and writes the photo before any view model or dialog runs.
 * Teardown stops the server. run collects the view model's UI state on the main dispatcher and
 * pumps the looper until a Success or Error event arrives. The quota tests move last_use_ai_time
 * back a day to simulate a date change, with and without re-initializing AppPrefs.
 */
package graphic2

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.Utils
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.common.EditorEvent
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.ui.editor.picker.AIFunction
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandIn
import server.StandInServer
import storage.KeyValueStore
import ui.dialog.SeamlessRemovalDialog
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import javax.imageio.ImageIO

/** The AI tools through GraphicViewModel against the stand-in server, and the daily AI quota. */
@RunWith(RobolectricTestRunner::class)
class AiToolsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var store: Path
    private lateinit var server: StandInServer
    private lateinit var photo: File

    /**
     * A minimal BaseActivity holding an empty frame layout, used only to give the removal dialog a
     * fragment manager.
     */
    class Host : BaseActivity<ViewBinding>() {
        override fun initViewBinding() = ViewBinding { FrameLayout(this) }
        override fun initView() {}
        override fun initData() {}
        override fun initListener() {}
        override fun onClick(v: View) {}
    }

    @Before
    fun start() {
        store = Files.createTempDirectory("stand-in")
        server = StandIn.start(store)
        Utils.init(app)
        KeyValueStore.initialize(app)
        FilterCacheChecker.setUp(app)
        val image = BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).apply {
            // White 4x4 with a red 2x2 centre at x and y 1..2. The cutout test expects the red
            // kept and the border cleared.
            for (x in 0 until 4) for (y in 0 until 4) setRGB(x, y, if (x in 1..2 && y in 1..2) 0xff2020 else 0xffffff)
        }
        photo = File(app.cacheDir, "ai-tools.png").also { ImageIO.write(image, "png", it) }
    }

    @After
    fun stop() = server.stop()

    /**
     * Polls for up to ms milliseconds, idling the main looper each round. With a condition that is
     * always false, it simply waits the full time.
     */
    private fun await(ms: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Runs one AI function and returns the events up to its success or error. */
    private fun run(type: Int): List<EditorEvent> {
        val viewModel = GraphicViewModel()
        val events = mutableListOf<EditorEvent>()
        // Collection starts before the call so no event is missed. Main.immediate runs the
        // collector on the main looper that await idles.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.uiState.collect { events += it } }
        // The first AIFunction argument selects the tool; the tests below use 1 for cutout and 5
        // for enhance. The photo label comes back as the event's target.
        viewModel.handleAIFunction(app, PickerEvent.AiFunctionEvent(AIFunction(type, 0, ""), "photo", photo.path))
        await { events.any { it is EditorEvent.Success<*> || it is EditorEvent.Error } }
        return events
    }

    @Test
    fun cutoutGivesTheServersResult() {
        val success = run(1).last() as EditorEvent.Success<*>
        // Success carries a pair of the result file path and the function type.
        val (path, type) = success.res as Pair<*, *>
        assertEquals(1, type)
        assertEquals("photo", success.target)
        val cut = ImageIO.read(File(path as String))
        // Alpha 0 at a corner: the white border was cut away.
        assertEquals(0, cut.getRGB(0, 0) ushr 24)
        // The centre stays opaque red.
        assertEquals(0xffff2020.toInt(), cut.getRGB(1, 1))
    }

    @Test
    fun enhanceCountsOneAiUse() {
        // The quota is read before the run, and one successful enhance lowers it by one.
        val left = AppPrefs.todayAIUsageLeft
        assertTrue(run(5).last() is EditorEvent.Success<*>)
        assertEquals(left - 1, AppPrefs.todayAIUsageLeft)
    }

    @Test
    fun removalWithTheQuotaUsedUpSendsNothing() {
        // Uses up all of the remaining quota before the dialog opens.
        repeat(AppPrefs.todayAIUsageLeft) { AppPrefs.increaseTodayAIUsage() }
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = SeamlessRemovalDialog.newInstance("photo", photo.path)
        dialog.show(activity.supportFragmentManager, "removal")
        // Waits until the dialog has built the two children of that frame before tapping.
        await { dialog.isAdded && dialog.binding.fifthFrameLayout.childCount == 2 }
        assertEquals(2, dialog.binding.fifthFrameLayout.childCount)

        dialog.binding.fourthFrameLayout.performClick()
        // Gives a request time to start if one were going to. The dialog is expected to show
        // instead, with no upload folder in the store.
        await(500) { false }

        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        assertFalse(Files.exists(store.resolve("oss")))
    }

    @Test
    fun quotaComesBackOnTheNextDay() {
        val full = AppPrefs.todayAIUsageLeft
        AppPrefs.increaseTodayAIUsage()
        // Re-initializing on the same day keeps the used count.
        AppPrefs.initialize()
        assertEquals(full - 1, AppPrefs.todayAIUsageLeft)

        // Moving the last use back a day makes initialize restore the full quota.
        KeyValueStore.encodeLong("last_use_ai_time", System.currentTimeMillis() - 86_400_000L)
        AppPrefs.initialize()
        assertEquals(full, AppPrefs.todayAIUsageLeft)
    }

    @Test
    fun aUseAfterMidnightWithoutARestartCountsForTheNewDay() {
        val full = AppPrefs.todayAIUsageLeft
        AppPrefs.increaseTodayAIUsage()
        KeyValueStore.encodeLong("last_use_ai_time", System.currentTimeMillis() - 86_400_000L)
        // Even without initialize, reading after the stored time moves back a day gives the full
        // quota. The next use then counts against the new day.
        assertEquals(full, AppPrefs.todayAIUsageLeft)
        AppPrefs.increaseTodayAIUsage()
        assertEquals(full - 1, AppPrefs.todayAIUsageLeft)
    }
}
