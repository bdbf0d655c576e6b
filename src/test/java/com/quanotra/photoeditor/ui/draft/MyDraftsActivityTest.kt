/*
 * Drives MyDraftsActivity against the Room database that Koin provides. Drafts are inserted
 * straight through DraftDao, and the activity is built with Robolectric. Because the list fills in
 * asynchronously, each wait goes through idleUntil on the RecyclerView's child count or the
 * adapter's empty view. The first test checks ordering, multi-selection in edit mode, and deletion
 * through DeleteConfirmDialog, including the folders on disk. The second test checks the empty
 * state.
 */
package com.quanotra.photoeditor.ui.draft

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.draft.db.DraftDao
import app.entity.DraftEntity
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.data.room.LiCoWaDatabase
import com.quanotra.photoeditor.widget.AppEmptyView
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.dialog.DeleteConfirmDialog

/** My drafts lists the saved drafts newest first; deleting two in edit mode leaves the third. */
@RunWith(RobolectricTestRunner::class)
class MyDraftsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Open first: Room's close deadlocks with a list query that is still opening the database.
        GlobalContext.get().get<LiCoWaDatabase>().apply { openHelper.writableDatabase }.close()
        // stopKoin comes after the close because the database is looked up through GlobalContext,
        // which is gone once Koin is stopped.
        stopKoin()
    }

    private fun open() = Robolectric.buildActivity(MyDraftsActivity::class.java, Intent(app, MyDraftsActivity::class.java)).setup().get()

    /**
     * Alternates main-looper drains with real 10 ms sleeps for up to 5 s (5_000_000_000 ns),
     * giving work off the main thread wall time to finish. On timeout it returns quietly and the
     * next assertion reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.nanoTime() + 5_000_000_000
        while (!done() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Reads the label of each attached child in layout order, so only rows the list has laid out
     * are seen.
     */
    private fun labels(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.draft_label).text }

    @Test
    fun draftsAreListedNewestFirstAndTheSelectedOnesDeletedWithTheirFolders() {
        val dao: DraftDao = GlobalContext.get().get()
        // day(d) gives noon on day d of one fixed month, so d = 1, 2, 3 give increasing times.
        val day = { d: Int -> Calendar.getInstance().apply { set(2026, 0, d, 12, 0) }.timeInMillis }
        // Each draft gets its own folder holding a layout.json, and the folder's path is stored as
        // the draft's json field; deletion is expected to remove that folder.
        val folders = (1..3).map { File(app.filesDir, "draft/d$it").apply { mkdirs(); File(this, "layout.json").writeText("{}") } }
        runBlocking {
            folders.forEachIndexed { i, f ->
                dao.insert(DraftEntity(name = "d$i", createTime = day(i + 1), updateTime = day(i + 1), json = f.path, editType = 2, editImgCount = 1))
            }
        }
        val activity = open()
        val list = activity.requireViewById<RecyclerView>(R.id.N4)
        idleUntil { list.childCount == 3 }
        // Newest first: the draft inserted last, with day 3, is the first row.
        assertEquals(listOf("2026.01.03", "2026.01.02", "2026.01.01"), labels(list))

        // flHome switches the list into edit mode; rows 0 and 1 (days 3 and 2) are then selected.
        activity.binding.titleBar.flHome.performClick()
        list.getChildAt(0).performClick()
        list.getChildAt(1).performClick()
        Thread.sleep(500) // the screen drops a second click within 500 ms
        activity.deleteBarBinding!!.appDownloadButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("DeleteConfirmDialog") as DeleteConfirmDialog
        dialog.requireView().requireViewById<TextView>(R.id.p).performClick()
        // Waits for the list to shrink to one row. Then the folders of the two deleted drafts
        // (indices 1 and 2) must be gone, while the first draft's folder stays.
        idleUntil { list.childCount == 1 }

        assertEquals(listOf("2026.01.01"), labels(list))
        assertFalse(folders[1].exists() || folders[2].exists())
        assertTrue(folders[0].exists())
    }

    @Test
    fun noDraftsShowsTheEmptyStateWithoutTheEditToggle() {
        val activity = open()
        // With no drafts inserted, the adapter is expected to end up showing its empty view.
        idleUntil { activity.adapter.hasEmptyView() }

        assertTrue(activity.adapter.emptyLayout!!.getChildAt(0) is AppEmptyView)
        // The edit toggle is set to GONE, not merely disabled, while there is nothing to edit.
        assertEquals(View.GONE, activity.binding.titleBar.flHome.visibility)
    }
}
