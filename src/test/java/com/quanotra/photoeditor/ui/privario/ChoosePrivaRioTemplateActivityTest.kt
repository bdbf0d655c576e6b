/*
 * Starts the template chooser for layout 1x4 against a StandInServer that serves files from
 * stubs/server/data, clicks the first frame listed, and checks the shooting activity that it
 * starts. The key-value store, the filter cache, the server URL and the module fetch are all set
 * up before the activity is built. The started intent must carry the layout and a StripeGridLookup
 * with a 560x1680 frame and four cells. Koin and the server are stopped after each test.
 */
package com.quanotra.photoeditor.ui.privario

import server.waitFor
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.constants.BuildConfig
import app.grid.StripeGridLookup
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.FilterCacheChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandIn
import server.StandInServer
import storage.KeyValueStore
import java.nio.file.Files
import java.nio.file.Paths

/** Choosing a 1x4 frame from the server's list downloads its package; its photo masks become the shooting screen's cells. */
@RunWith(RobolectricTestRunner::class)
class ChoosePrivaRioTemplateActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 chooses any free port. JUnit creates a new test instance for each test method, so
     * each test also gets a fresh temporary directory.
     */
    private val server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aChosenFramesMasksBecomeTheShootingCells() {
        KeyValueStore.initialize(app)
        FilterCacheChecker.setUp(app)
        BuildConfig.SERVER_URL = server.url()
        // This runs only after SERVER_URL points at the server.
        StandIn.fetchModules()

        val intent = Intent(app, ChoosePrivaRioTemplateActivity::class.java).putExtra("chosen_layout", "1x4")
        val activity = Robolectric.buildActivity(ChoosePrivaRioTemplateActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.content_list)
        // The list fills only after the server has answered, so the test waits until at least one
        // row exists.
        waitFor { list.childCount > 0 }
        // Position 0 is whichever frame comes first in the server's list.
        list.getChildAt(0).performClick()

        // The shooting screen is started some time after the click, not during it. peek waits
        // without consuming the recorded intent, and nextStartedActivity then takes it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val shooting = shadowOf(activity).nextStartedActivity
        assertEquals(PrivaRioShootingActivity::class.java.name, shooting.component!!.className)
        assertEquals("1x4", shooting.getStringExtra("chosen_layout"))
        // The typed getParcelableExtra needs API 33 or later.
        val lookup = shooting.getParcelableExtra("frame_grid_lookup", StripeGridLookup::class.java)!!
        assertEquals(560 to 1680, lookup.frameWidth to lookup.frameHeight)
        // Cell i spans x from 40 to 520 and y from 80+400i to 440+400i, so each cell is 480x360.
        // For example, the last cell covers y 1280 to 1640, which leaves 40 px below it in the
        // 1680-high frame.
        assertEquals((0..3).map { Rect(40, 80 + 400 * it, 520, 440 + 400 * it) }, lookup.gridRects)
    }
}
