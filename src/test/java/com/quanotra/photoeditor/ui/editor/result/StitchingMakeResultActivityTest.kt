/*
 * Saves a collage from the editor and checks the page that opens afterwards. The shared
 * saveFromEditor helper builds a two-photo layout or a free creation, waits for it to load,
 * presses save and returns the editor along with the intent it starts. The tests check the PNG
 * written to the cache, the MediaStore insert and the save counter. They check the result page's
 * preview, share target and its make-again and home buttons. They also check that the rating
 * dialog appears once the online plan's save count is reached. All waiting goes through idleUntil,
 * which runs the main looper against real time.
 */
package com.quanotra.photoeditor.ui.editor.result

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.constants.BuildConfig
import app.util.ClickUtils
import com.quanotra.photoeditor.MainActivity
import com.quanotra.photoeditor.ui.template.SelectPhotoAndLayoutActivity
import graphic.HomeRepository2
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import rating.RatingConfig
import rating.RatingDialog2
import server.StandInServer
import share.ShareTarget
import android.provider.MediaStore
import app.canvas.LayoutEntity
import app.gallery.Media
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.LiCoWaApp
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import render.ImageRenderObject
import view.assertShownInFull

/**
 * Polls the condition, running the main looper with 10 ms real sleeps between checks, for at most
 * 10 s. It returns without failing on timeout, so the caller's later assertion reports the
 * failure.
 */
private fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** A two-photo layout opened as SelectPhotoAndLayoutActivity opens it (or a free creation), saved with the title's save button. */
fun saveFromEditor(layout: Boolean = true): Pair<StitchingMakeActivity, Intent?> {
    val app = RuntimeEnvironment.getApplication()
    // A free creation starts with no photos.
    val photos = if (!layout) emptyList() else listOf(Color.RED, Color.BLUE).mapIndexed { i, color ->
        val file = File(app.cacheDir, "pick$i.png")
        file.outputStream().use { Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Media(i.toLong(), Uri.fromFile(file), file.name, mineType = "image/png", width = 30, height = 60)
    }
    val home = Robolectric.buildActivity(Activity::class.java).setup().get()
    if (!layout) EditorHolder.instance.freeCollage() else EditorHolder.instance.layoutCollage(LayoutEntity("2", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg",
        "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg", "1x1", 2, supportRadius = true, sequence = 1, isHeader = false))
    StitchingMakeActivity.start(home, photos)
    val editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    val canvas = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
    val cells = { canvas.renderObjects.filterIsInstance<ImageRenderObject>().filter { it.item.mask != null } }
    // A layout waits for two masked cells with decoded bitmaps; a free creation waits only for any
    // render object.
    idleUntil { if (layout) cells().size == 2 && cells().all { it.item.originBitmap != null } else canvas.renderObjects.isNotEmpty() }

    // the editor drops a click within 500 ms of the last one, which ClickUtils keeps across editors and tests
    ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    val save = editor.requireViewById<android.view.View>(R.id.editor_title_text)
    // Checks that the save control is shown in full, not cut off at the screen's edge.
    assertShownInFull(save) // the save word, not cut at the screen's edge
    save.performClick()
    var started: Intent? = null
    // Saving is asynchronous, so this polls until the editor starts an activity. started stays
    // null if nothing starts within the 10 s limit.
    idleUntil { started = shadowOf(editor).nextStartedActivity; started != null }
    return editor to started
}

/** Saving from the editor, and the result page it opens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StitchingMakeResultActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun saveWritesPngAndMediaStoreRowCountsAndOpensResultPage() {
        // Reads the counter before saving, so the check holds whatever earlier tests left behind.
        val saves = AppPrefs.saveCount
        val (editor, result) = saveFromEditor()

        val png = File(LiCoWaApp.appCacheDir(), "collage_result.png")
        // Bytes 1 to 3 of every PNG file read "PNG", after the leading signature byte.
        assertEquals("PNG", png.readBytes().copyOfRange(1, 4).decodeToString())
        // Exactly one insert is made, into the external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(editor.contentResolver).insertStatements.single().uri)
        assertEquals(saves + 1, AppPrefs.saveCount)
        assertNotNull(result)
        assertEquals(StitchingMakeResultActivity::class.java.name, result!!.component!!.className)
        // The result intent carries the number of photos in the collage, here 2.
        assertEquals(2, result.getIntExtra("key_image_count", 0))
    }

    @Test
    fun resultPageShowsTheImageSharesItAndLeadsOnByEditType() {
        val (_, intent) = saveFromEditor(layout = false)
        val page = Robolectric.buildActivity(StitchingMakeResultActivity::class.java, intent).setup().get()
        val card = page.requireViewById<ViewGroup>(R.id.photo_container)
        // The preview image is loaded asynchronously into the card's first child.
        idleUntil { (card.getChildAt(0) as? ImageView)?.drawable != null }
        assertNotNull((card.getChildAt(0) as ImageView).drawable)

        // Facebook is installed: the first share target sends the picture to it through the FileProvider
        val facebook = ShareTarget.Facebook.packageName
        // Registers an app in the Facebook package that answers ACTION_SEND for images, so that
        // share target counts as installed.
        shadowOf(page.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("image/*").setPackage(facebook),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = facebook; name = "Share" } })
        val shares = page.requireViewById<RecyclerView>(R.id.content_list)
        idleUntil { shares.findViewHolderForAdapterPosition(0) != null }
        shares.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val sent = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(facebook, sent.`package`)
        // The shared file goes out through the app's own FileProvider authority,
        // <packageName>.provider.
        assertEquals("${page.packageName}.provider", sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)

        // make again: a layout collage picks a layout again; a free creation goes back to the emptied editor
        EditorHolder.instance.editType = 3
        page.requireViewById<View>(R.id.header_text).performClick()
        assertEquals(SelectPhotoAndLayoutActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        EditorHolder.instance.editType = 4
        page.requireViewById<View>(R.id.header_text).performClick()
        // Finishes with result code 10086 rather than starting a page.
        assertEquals(10086, shadowOf(page).resultCode)
        assertTrue(page.isFinishing)
        page.requireViewById<View>(R.id.fl_home).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun ratingPromptOnTheResultPageAfterThePlansSaveCount() {
        val server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))
        BuildConfig.SERVER_URL = server.url()
        // Clearing the online plan makes the fetch below load the rating plan from the server.
        RatingConfig.onlinePlan = null
        HomeRepository2.fetch(skipCache = true)
        idleUntil { RatingConfig.plan != null }
        // The plan is already held in memory, so the server can stop before the saves.
        server.stop()
        // The number of saves needed before the phase-0 prompt.
        val saves = RatingConfig.ratingPopupLogic!!.first { it.phase == 0 }.minSaveCount

        // Opens a result page for the given intent, runs 400 ms of delayed work, and returns the
        // fragment tagged "Rating" if there is one.
        val fragments = { intent: Intent? ->
            val page = Robolectric.buildActivity(StitchingMakeResultActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            page.supportFragmentManager.findFragmentByTag("Rating")
        }
        // The save counter carries over between saves in this test. Each of the first saves - 1
        // pages shows no prompt, and the page after the next save shows RatingDialog2.
        repeat(saves - 1) { assertNull(fragments(saveFromEditor(layout = false).second)) }
        assertTrue(fragments(saveFromEditor(layout = false).second) is RatingDialog2)
    }
}
