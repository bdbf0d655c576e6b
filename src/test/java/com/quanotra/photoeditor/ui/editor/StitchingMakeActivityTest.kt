/*
 * Tests open StitchingMakeActivity the way its callers do. Each sets a mode on
 * EditorHolder.instance, calls StitchingMakeActivity.start from a plain home Activity, and builds
 * the editor from the intent Robolectric recorded as the next started activity. The tests check
 * four cases: the option strip and 9:16 canvas of a free collage, masked cells filled with the
 * picked photos, a text that survives save to drafts and reopen, and that same reopen after the
 * font server is stopped. idleUntil polls the main looper because loading and saving finish
 * asynchronously.
 */
package com.quanotra.photoeditor.ui.editor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.canvas.LayoutEntity
import app.gallery.Media
import java.io.File
import org.robolectric.RuntimeEnvironment
import render.ImageRenderObject
import android.view.View
import app.draft.db.DraftDao
import app.entity.DraftEntity
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import render.TextRenderObject
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.live.wallpapercollage.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandIn
import storage.KeyValueStore
import java.nio.file.Files

/** The editor as its callers open it. */
@RunWith(RobolectricTestRunner::class)
class StitchingMakeActivityTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Waits for up to 5 seconds in 10 ms steps and does not fail on timeout; the assertion that
     * follows reports it.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun freeCreationShowsBlankNineBySixteenCanvasWithItsOptions() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditorHolder.instance.freeCollage()
        StitchingMakeActivity.start(home)
        // Building the editor from this intent hands it the extras that start put in.
        val intent = shadowOf(home).nextStartedActivity
        val activity = Robolectric.buildActivity(StitchingMakeActivity::class.java, intent).setup().get()

        // Looked up again on each call, because the strip is added to slot_frame4 later; the safe
        // cast gives null until a RecyclerView is there, so the wait goes on.
        val strip = { activity.requireViewById<FrameLayout>(R.id.slot_frame4).getChildAt(0) as? RecyclerView }
        idleUntil { strip()?.adapter != null }
        val options = (strip()!!.adapter as adapter.EditOptionAdapter).data
        assertEquals(
            listOf(EditOption.Ratio, EditOption.Text, EditOption.Sticker, EditOption.Filter, EditOption.Background),
            options
        )
        val canvas = activity.requireViewById<android.view.View>(R.id.stitching_view)
        // 720/1280 is 0.5625; the 0.01 tolerance absorbs rounding of the view's pixel size.
        assertEquals(720f / 1280f, canvas.width.toFloat() / canvas.height, 0.01f)
    }

    @Test
    fun layoutCollageFillsTheCellsWithThePickedPhotos() {
        val app = RuntimeEnvironment.getApplication()
        // pick0.png is red and pick1.png is blue, and each Media id is its index, so cell order
        // can be checked by colour.
        val photos = listOf(Color.RED, Color.BLUE).mapIndexed { i, color ->
            val file = File(app.cacheDir, "pick$i.png")
            file.outputStream().use { Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Media(i.toLong(), Uri.fromFile(file), file.name, mineType = "image/png", width = 30, height = 60)
        }
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // as SelectPhotoAndLayoutActivity opens the editor after a layout tap
        EditorHolder.instance.layoutCollage(LayoutEntity("2", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg",
            "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg", "1x1", 2, supportRadius = true, sequence = 1, isHeader = false))
        StitchingMakeActivity.start(home, photos)
        val editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val canvas = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
        val cells = { canvas.renderObjects.filterIsInstance<ImageRenderObject>().filter { it.item.mask != null } }
        // Photos decode asynchronously, so the wait needs both masked cells present and both
        // bitmaps loaded.
        idleUntil { cells().size == 2 && cells().all { it.item.originBitmap != null } }
        assertEquals(listOf(Color.RED, Color.BLUE), cells().map { it.item.originBitmap!!.getPixel(0, 0) })
        assertEquals(2, canvas.editImageCount)
    }

    @Test
    fun savedDraftReopensWithItsText() {
        assertEquals(listOf("Hello draft"), saveAndReopenDraftWithText())
    }

    @Test
    fun savedDraftReopensWhenItsFontCannotBeDownloaded() {
        val server = StandIn.start(Files.createTempDirectory("stand-in"))
        KeyValueStore.initialize(RuntimeEnvironment.getApplication())
        StandIn.fetchModules()
        // The font is the one in the first typeface row of the repository, filled by fetchModules
        // from this server.
        val font = (GlobalContext.get().get<graphic.HomeRepository>().typefaces!![0] as app.model.TypefaceRow).font
        // a font not yet cached, and offline when the draft reopens: the font's download fails
        assertEquals(listOf("Hello draft"), saveAndReopenDraftWithText({ it.typeFaceId = font.id }, server::stop))
    }

    /** Adds "Hello draft" (then [text] on it) to a free collage, saves it to drafts, and after [beforeReopen] opens it from My drafts: the texts it shows. */
    private fun saveAndReopenDraftWithText(text: (TextRenderObject) -> Unit = {}, beforeReopen: () -> Unit = {}): List<String?> {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditorHolder.instance.freeCollage()
        StitchingMakeActivity.start(home)
        val editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val canvas = { a: Activity -> a.requireViewById<LiCoWaStitchingView>(R.id.stitching_view) }
        // Waits for the canvas to be populated before adding text to it.
        idleUntil { canvas(editor).renderObjects.isNotEmpty() }
        canvas(editor).addText("Hello draft")
        // single() throws unless exactly one text is on the canvas, and the caller's change is
        // made before saving.
        text(canvas(editor).renderObjects.filterIsInstance<TextRenderObject>().single())

        // back, then "save to drafts" on the exit panel
        editor.onBackPressed()
        editor.requireViewById<View>(R.id.K).performClick()
        val dao = GlobalContext.get().get<DraftDao>()
        var drafts = emptyList<DraftEntity>()
        // Each pass reads the current list from the DAO flow; the assignment inside the lambda
        // leaves drafts holding the last list read.
        idleUntil { drafts = runBlocking { dao.all.first() }; drafts.isNotEmpty() }
        assertEquals(1, drafts.size)
        beforeReopen()

        // My drafts opens it again
        EditorHolder.instance.startEditDraft(drafts[0])
        StitchingMakeActivity.start(home, draftId = drafts[0].id)
        val reopened = Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Reads the reopened activity's canvas on every call, because its texts appear only after
        // the draft loads.
        val texts = { canvas(reopened).renderObjects.filterIsInstance<TextRenderObject>().map { it.text } }
        idleUntil { texts().isNotEmpty() }
        return texts()
    }
}
