/*
 * Drives the rating prompt end to end. A StandInServer serves the module data, and RatingConfig
 * takes its plan from the HomeRepository2 fetch. AppPrefs counts saves against that plan, and the
 * dialog's five-star path starts an ACTION_VIEW intent. KeyValueStore and AppPrefs must be
 * initialized, and onlinePlan cleared, before initPlan and the fetch run.
 */
package rating

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.constants.BuildConfig
import com.quanotra.photoeditor.common.AppPrefs
import graphic.HomeRepository2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import storage.KeyValueStore
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

/** The rating prompt follows the plan fetched from module 694: shown after the plan's save count, rated in its dialog, not shown again within the plan's interval. */
@RunWith(RobolectricTestRunner::class)
class RatingConfigTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun promptAfterConfiguredSavesAndNotAgainAfterFiveStars() {
        val server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))
        BuildConfig.SERVER_URL = server.url()
        KeyValueStore.initialize(app)
        AppPrefs.initialize()
        // Clearing onlinePlan keeps a plan left by an earlier test from ending the wait below
        // early.
        RatingConfig.onlinePlan = null
        RatingConfig.initPlan()
        HomeRepository2.fetch(skipCache = true)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s for the fetched plan. If it never arrives, the test fails on the
        // lookups below.
        while (RatingConfig.plan == null && System.currentTimeMillis() < end) Thread.sleep(20)
        server.stop()

        // The phase-0 entry's minSaveCount is the threshold. With 3, for example, two saves leave
        // needShowRate false and the third turns it true.
        val saves = RatingConfig.ratingPopupLogic!!.first { it.phase == 0 }.minSaveCount
        repeat(saves - 1) { AppPrefs.increaseSaveCount() }
        assertFalse(AppPrefs.needShowRate())
        AppPrefs.increaseSaveCount()
        assertTrue(AppPrefs.needShowRate())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RatingConfig.showRatingDialog(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("Rating") as RatingDialog2
        dialog.binding.ratingBar.rating = 5f
        dialog.binding.cardView.performClick()
        // Advances the main looper's clock by 400 ms, so that work the click posted with a delay
        // runs before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        // After a five-star rating, as many saves again as first triggered the prompt still leave
        // it hidden.
        repeat(saves) { AppPrefs.increaseSaveCount() }
        assertFalse(AppPrefs.needShowRate())
    }
}
