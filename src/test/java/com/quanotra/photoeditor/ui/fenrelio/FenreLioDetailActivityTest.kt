/*
 * Runs the share-code screen under Robolectric against a StandInServer that serves files from
 * stubs/server/data. Before each test, the server's URL goes into BuildConfig.SERVER_URL and the
 * cipher gets its default key and IV. Tests open the screen through
 * FenreLioDetailActivity.getIntent, either with id 0 or with a work that audited has uploaded and
 * machine-audited through the Koin-provided repository and upload service. waitWhile pumps the
 * main looper until a view's state changes, and started drains the application's started intents
 * until it reaches the wanted class. The last test saves a collage, takes it through review to a
 * share code, then searches that code and checks the editor reopens the work's two photos.
 */
package com.quanotra.photoeditor.ui.fenrelio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.constants.BuildConfig
import app.request.SaveIconRequest
import app.util.AesCipher
import app.util.OssUploadService
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import com.quanotra.photoeditor.ui.editor.result.StitchingMakeResultActivity
import com.quanotra.photoeditor.ui.editor.result.saveFromEditor
import com.quanotra.photoeditor.ui.search.SearchActivity
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import dialog.ShareWorkDialog
import graphic.FenreLioRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import render.ImageRenderObject
import server.StandInServer
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/** The share-code screen against the stand-in server, opened with the intent its callers send. */
@RunWith(RobolectricTestRunner::class)
class FenreLioDetailActivityTest {
    private lateinit var server: StandInServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))
        // Set before any screen is built, so every request the screens make goes to this server.
        BuildConfig.SERVER_URL = server.url()
        AesCipher.setDefaultKeyIv("REPLACE_WITH_KEY", "REPLACE_WITH_KEY")
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * Only the id varies between tests; the preview path and the "9x16" ratio stay fixed.
     */
    private fun open(id: Int) = Robolectric.buildActivity(
        FenreLioDetailActivity::class.java,
        FenreLioDetailActivity.getIntent(context, id, "${context.filesDir}/preview.png", "9x16")
    ).setup().get()

    @Test
    fun submitWaitsForTheTerms() {
        val activity = open(0)
        // downloadButton starts disabled, and clicking imageView, the terms control, enables it.
        assertFalse(activity.binding.downloadButton.isEnabled)
        activity.binding.imageView.performClick()
        assertTrue(activity.binding.downloadButton.isEnabled)
    }

    /** A work uploaded and machine-audited: an empty preview is rejected, another passes. */
    private fun audited(previewText: String): Int {
        // The same repository and upload service the app resolves from Koin, run synchronously
        // under runBlocking.
        val repository = org.koin.core.context.GlobalContext.get().get<FenreLioRepository>()
        return runBlocking {
            val uploads = org.koin.core.context.GlobalContext.get().get<OssUploadService>()
            // The zip and the preview go to separate tmp keys, and the uploadKey each returns
            // feeds the saveIcon request.
            val zip = uploads.uploadFile(context, File(context.filesDir, "fenrelio.zip").apply { writeText("work") }, "collage/shareworks/tmp/compress")!!
            val preview = uploads.uploadFile(context, File(context.filesDir, "preview.png").apply { writeText(previewText) }, "collage/shareworks/tmp/preview")!!
            // iconName packs ratio and platform as key:value pairs joined by a bar.
            val icon = repository.saveIcon(SaveIconRequest(iconName = "ratio:9x16|platform:android", iconFileTmpPath = zip.uploadKey,
                creatorIconPreviewPath = preview.uploadKey, packageName = "com.example.app", resourceType = "jigsaw_wallpaper")).data!!
            repository.machineAuditIcon(app.request.MachineAuditIconRequest(icon.iconId, 1, "com.example.app", "jigsaw_wallpaper"))
            icon.iconId
        }
    }

    /**
     * Polls for up to 10,000 ms. Each pass idles the main looper so posted UI work runs, then
     * sleeps 20 ms so work on other threads can finish. On timeout it returns quietly and leaves
     * the assertions to fail.
     */
    private fun waitWhile(busy: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (busy() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun rejectedWorkShowsItsState() {
        val activity = open(audited(""))
        // A rejected work hides downloadButton, so the wait ends once the button is no longer
        // VISIBLE.
        waitWhile { activity.binding.downloadButton.visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.n2), activity.binding.textSix.text.toString())
        assertEquals(View.GONE, activity.binding.downloadButton.visibility)
    }

    @Test
    fun passedWorkSharesItsCode() {
        val id = audited("preview")
        val activity = open(id)
        // Y1 is the button's share text, shown once the screen has loaded the passed state.
        waitWhile { activity.binding.downloadButton.text != context.getString(R.string.Y1) }
        activity.binding.downloadButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ShareWorkDialog") as ShareWorkDialog
        // The share code is the id with "wo" in front.
        assertEquals("wo$id", dialog.binding.textView.text.toString())
        dialog.binding.cardView.performClick()
        // The card click starts a chooser whose EXTRA_INTENT carries the code as plain text.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("wo$id", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** The next screen of that class started (editors that other tests left open answer the editor's shared events too). */
    private fun started(screen: Class<*>): Intent {
        var intent: Intent? = null
        // Each poll takes the next recorded intent off the application and skips intents of other
        // classes. On timeout intent may be null, and the !! below throws.
        waitWhile { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent?.component?.className != screen.name }
        return intent!!
    }

    /** From a saved collage: share-code card, terms, submit (in review), refresh (passed), share shows the code; that code searched from the home's entrance reopens the work in the editor with its photos. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun savedCollageGetsACodeThatReopensIt() {
        // saveFromEditor returns a pair whose second member is the result screen's intent.
        val result = Robolectric.buildActivity(StitchingMakeResultActivity::class.java, saveFromEditor().second).setup().get()
        result.requireViewById<View>(R.id.top_card).performClick()
        // top_card starts the share-code screen, which is built here from the intent that started
        // finds.
        val page = Robolectric.buildActivity(FenreLioDetailActivity::class.java, started(FenreLioDetailActivity::class.java)).setup().get()
        page.binding.imageView.performClick()
        // The same downloadButton takes three roles by state: submit here, then refresh once text
        // p2 shows review, then share once its text is Y1.
        page.binding.downloadButton.performClick()
        waitWhile { page.binding.textSix.text != context.getString(R.string.p2) }
        page.binding.downloadButton.performClick()
        waitWhile { page.binding.downloadButton.text != context.getString(R.string.Y1) }
        page.binding.downloadButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("ShareWorkDialog") as ShareWorkDialog
        assertEquals("wo${page.fenreLioId}", dialog.binding.textView.text.toString())

        // A bare Activity acts as the home screen calling SearchActivity.start.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        SearchActivity.start(home, entrance = "首页-分享码")
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        search.binding.editText.setText(dialog.binding.textView.text)
        search.binding.secondTextView.performClick()
        // The test takes the row at adapter position 1 as the found work and waits until that row
        // is bound.
        waitWhile { search.binding.recyclerView.findViewHolderForAdapterPosition(1) == null }
        search.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Read from the search result that EditorHolder holds before the editor opens. The work's
        // photos must be unpacked under this template config's parent directory.
        val dir = File(FilterCacheChecker.getTemplateConfigPath(EditorHolder.instance.searchResultEntity!!.sourceUrl)).parent!!
        val editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, started(StitchingMakeActivity::class.java)).setup().get()
        val canvas = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
        val cells = { canvas.renderObjects.filterIsInstance<ImageRenderObject>().filter { it.item.mask != null } }
        // Waits for at least two masked image cells, each with its bitmap loaded.
        waitWhile { cells().size < 2 || cells().any { it.item.originBitmap == null } }
        assertTrue(cells().all { it.item.originBitmapPath!!.startsWith(dir) })
        // The photos come back in cell order, red then blue.
        assertEquals(listOf(Color.RED, Color.BLUE), cells().map { it.item.originBitmap!!.getPixel(0, 0) })
    }
}
