/*
 * Checks that collecting a template adds it to My collection and that uncollecting it there
 * removes it. A template row from the module data loaded by StandIn.fetchModules is collected
 * through HomeRepository2. MyTemplateCollectionActivity must then list it with its toggle
 * selected. Clicking that toggle must empty both the adapter and the stored MY_COLLECTION value.
 * Each test instance starts its own StandIn server on a new temporary directory, and tearDown
 * stops it together with Koin.
 */
package com.quanotra.photoeditor.ui.collection

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.model.TemplateRow
import app.model.WallpaperCategoryRow
import com.live.wallpapercollage.R
import graphic.HomeRepository2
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

/** A collected template is listed in My collection, and leaves it (and the stored collection) when uncollected there. */
@RunWith(RobolectricTestRunner::class)
class MyTemplateCollectionActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StandIn.start(Files.createTempDirectory("stand-in"))

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aCollectedTemplateIsListedUntilUncollected() {
        // KeyValueStore must be initialized before collect writes MY_COLLECTION below.
        KeyValueStore.initialize(app)
        StandIn.fetchModules()
        // Takes the second row of the first DIY live-wallpaper category; the casts and !! fail the
        // test if the data lacks it, and the assertions below expect its template id to be 302.
        val row = (HomeRepository2.diyDynamicWallpaperTemplates!!.first() as WallpaperCategoryRow).list!!.rows[1] as TemplateRow
        HomeRepository2.collect(row.template, true)
        // The stored value lists collected ids in brackets, so one collected template reads
        // "[302]" and none reads "[]".
        assertEquals("[302]", KeyValueStore.decodeString("MY_COLLECTION"))

        val activity = Robolectric.buildActivity(MyTemplateCollectionActivity::class.java).setup().get()
        // Drains the main-looper work queued during setup, so the adapter has its data and the
        // list has laid out its first child.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(302), activity.mAdapter.data.map { it.template.id })
        val item = activity.binding.recyclerView.getChildAt(0)
        val heart = item.requireViewById<View>(R.id.Z0)
        assertTrue(heart.isSelected)
        // the use button has room, and the photo count and ratio sit below the thumbnail, not on it
        val use = item.requireViewById<View>(R.id.J1)
        assertTrue(use.width > 0 && use.height > 0 && item.requireViewById<View>(R.id.v3).top >= item.requireViewById<View>(R.id.m2).bottom)

        heart.performClick()
        assertTrue(activity.mAdapter.data.isEmpty() && activity.mAdapter.hasEmptyView())
        assertEquals("[]", KeyValueStore.decodeString("MY_COLLECTION"))
    }
}
