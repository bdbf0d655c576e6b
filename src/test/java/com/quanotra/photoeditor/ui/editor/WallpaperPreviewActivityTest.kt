package com.quanotra.photoeditor.ui.editor

import server.waitFor
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.video.VideoPlayer
import graphic2.WallpaperPreviewViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandIn
import storage.KeyValueStore
import java.nio.file.Files

/** The live wallpaper category from the server pages its items; the chosen video plays on a pooled player. */
@RunWith(RobolectricTestRunner::class)
class WallpaperPreviewActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Started on construction, so each test gets its own server; tearDown stops it together with
     * Koin.
     */
    private val server = StandIn.start(Files.createTempDirectory("stand-in"))

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theChosenVideoPlaysOnAPooledPlayer() {
        KeyValueStore.initialize(app)
        // Loads the module data synchronously, so the preview has its category to read.
        StandIn.fetchModules()

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        WallpaperPreviewActivity.start(host, "wp_b", 504)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(WallpaperPreviewActivity::class.java, intent).setup().get()
        // Expects the ViewPager2 to be the root of the activity's content view.
        val pager = activity.requireViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ViewPager2
        // Both conditions are needed: the player for a page exists only once that page's fragment
        // is running.
        waitFor { pager.adapter != null && activity.supportFragmentManager.fragments.any { it.isResumed } }

        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
        // getPlayer(1) fetches the player for the current page, 1, and the cast fails if it is not
        // a VideoPlayer.
        val player = ViewModelProvider(activity)[WallpaperPreviewViewModel::class.java].getPlayer(1) as VideoPlayer
        // The expected URI is built from server.url(), so the check holds on whatever port the
        // server uses.
        assertEquals(server.url() + "cdn/wallpaper/live.mp4",
            player.getExoPlayer().currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.getExoPlayer().playWhenReady)
    }
}
