/*
 * Checks TemplateActivity and TemplateFilterDialog against a StandIn server whose modules are
 * fetched in setup. Opened at a tab position, the activity shows the server's categories, and
 * tapping the first template hands it to the editor. The filter dialog narrows templates by ratio
 * and photo count. Setup prepares the key-value store and filter cache before fetching, and
 * teardown stops Koin and the server. waitFor is used throughout because tabs, fragments and
 * thumbnails load asynchronously.
 */
package com.quanotra.photoeditor.ui.template

import server.waitFor
import android.app.Application
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ratio.TemplateFilterDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandIn
import storage.KeyValueStore
import app.model.TemplateRow
import java.nio.file.Files

/** The template category page lists the server's categories; the filter keeps the chosen ratio and photo count. */
@RunWith(RobolectricTestRunner::class)
class TemplateActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StandIn.start(Files.createTempDirectory("stand-in"))

    @Before
    fun fetch() {
        // The store and filter cache must be ready before StandIn.fetchModules runs.
        KeyValueStore.initialize(app)
        FilterCacheChecker.setUp(app)
        StandIn.fetchModules()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Same host-activity route as the search tests: the intent that start fires is built into the
     * real activity.
     */
    private fun open(position: Int): TemplateActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        TemplateActivity.start(host, position)
        return Robolectric.buildActivity(TemplateActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun aCategoryListsItsTemplatesAndATapOpensTheEditorWithIt() {
        val activity = open(1)
        // Position 1 opens on the second tab, so the test waits for both the tab count and the
        // pager's current item.
        waitFor { activity.binding.tabLayout.tabCount == 2 && activity.binding.viewPager.currentItem == 1 }
        assertEquals("New", activity.binding.tabLayout.getTabAt(1)!!.text)
        var list: RecyclerView? = null
        waitFor {
            // Takes the list from the resumed TemplateListFragment, the one on screen, and retries
            // until it has rows.
            list = activity.supportFragmentManager.fragments.filterIsInstance<TemplateListFragment>()
                .firstOrNull { it.isResumed }?.view?.findViewById(R.id.D4)
            (list?.childCount ?: 0) > 0
        }
        // the items lie inside the list's height and show their thumbnail
        val first = list!!.getChildAt(0)
        // Thumbnails load after the rows appear, so the test waits for the drawable before
        // checking that the first item fits inside the list.
        waitFor { first.requireViewById<ImageView>(R.id.m2).drawable != null }
        assertTrue(list!!.height >= first.bottom && first.requireViewById<ImageView>(R.id.m2).drawable != null)
        // Row template ids in list order. This category holds 103 and 104.
        val rows = (list!!.adapter as BaseQuickAdapter<*, *>).data.map { (it as TemplateRow).template.id }
        assertEquals(listOf(103, 104), rows)

        list!!.getChildAt(0).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(StitchingMakeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The editor reads the tapped row from EditorHolder, so the first row's id, 103, must be
        // there.
        assertEquals(103, EditorHolder.instance.templateRow!!.template.id)
    }

    @Test
    fun theFilterKeepsTheChosenRatioAndPhotoCount() {
        val activity = open(0)
        waitFor { activity.binding.tabLayout.tabCount == 2 }
        // newInstance is given 9x16 and 2. With these the list holds 101, 103 and 102, in that
        // order.
        val dialog = TemplateFilterDialog.newInstance("9x16", 2, "test")
        dialog.show(activity.supportFragmentManager, "filter")
        waitFor { dialog.isResumed }
        val ids = { (dialog.binding.rvTemplate.adapter as BaseQuickAdapter<*, *>).data.map { (it as TemplateRow).template.id } }
        assertEquals(listOf(101, 103, 102), ids())

        // The third option in the first container matches no template, so the list empties at
        // once.
        dialog.binding.firstContainer.getChildAt(2).performClick()
        assertEquals(emptyList<Int>(), ids())
        // The third entry of the second container is a group whose first child takes the click.
        // After it, only 104 remains.
        dialog.binding.secondContainer.getChildAt(2).let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        assertEquals(listOf(104), ids())
    }
}
