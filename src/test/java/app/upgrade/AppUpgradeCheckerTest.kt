package app.upgrade

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.constants.BuildConfig
import com.live.wallpapercollage.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandIn
import server.StandInServer
import java.nio.file.Files
import java.nio.file.Paths

/** Module 936 from the server names a forced update for build 40 (the prompt offers only to exit) and an optional one from 47. */
@RunWith(RobolectricTestRunner::class)
class AppUpgradeCheckerTest {
    private val server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun forcedUpgradeFromTheModuleShowsTheExitPrompt() {
        BuildConfig.SERVER_URL = server.url()
        StandIn.fetchModules()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val dialog = AppUpgradeChecker.checkAppUpgrade(activity, 40)!!
        assertTrue(dialog.isForce())
        dialog.showDialog(activity.supportFragmentManager, "upgrade")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.exit), dialog.binding.textView2.text.toString())
        // The running build (46) has no forced row; the optional row for 47 and later applies.
        assertFalse(AppUpgradeChecker.checkAppUpgrade(activity)!!.isForce())
    }
}
