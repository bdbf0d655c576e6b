/*
 * Tests run under Robolectric with native graphics, against a local server that serves stub data
 * and writes into a temp directory. The first test covers the sharing round trip. It fills a
 * two-cell SVG layout with two single-colour photos and saves the draft, which makes the view
 * model emit a zip path on fenreLioReadyEventFlow. It then uploads that zip, downloads it through
 * FilterCacheChecker, reloads it via EditorHolder's search result and checks each masked cell's
 * photo. The other two tests give a Draft straight to DraftConverter and inspect the files written
 * under filesDir/draft.
 */
package com.quanotra.photoeditor.ui.editor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.widget.FrameLayout
import app.canvas.LayoutEntity
import app.canvas.SearchResultEntity
import app.constants.BuildConfig
import app.template.SvgTemplateProvider
import app.util.AesCipher
import app.util.OssUploadService
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import draft.Draft
import draft.DraftConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import layer.Mask
import layer.RenderSnapshot
import layer.Template
import render.ImageRenderObject
import render.StickerItem
import server.StandInServer
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/** A work saved for sharing is packed, uploaded, downloaded by its url and reopened in the editor with its photos. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FenreLioPackageTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The port passed is 0, and every address the tests use is read back from server.url() rather
     * than built from that number.
     */
    private val server = StandInServer(0, Paths.get("stubs/server/data"), Files.createTempDirectory("stand-in"))

    @After
    fun stop() {
        // The tests fetch their view models and services from GlobalContext, so the global Koin
        // context is cleared after each test before the server is stopped.
        stopKoin()
        server.stop()
    }

    /**
     * Writes a 30x60 PNG filled with one colour into cacheDir and returns its absolute path; a
     * name such as "a/p.png" needs its folder made first, as the third test does.
     */
    private fun photo(name: String, color: Int) = File(context.cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.absolutePath

    /**
     * Polls for up to 10 seconds, idling the main looper on each 20 ms pass so posted main-thread
     * work can run; on timeout it returns quietly, so callers assert afterwards, as the check
     * after the save does.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun sharedWorkReopensWithItsPhotos() {
        // Set before anything builds a request, so uploads and downloads reach this server.
        BuildConfig.SERVER_URL = server.url()
        AesCipher.setDefaultKeyIv("REPLACE_WITH_KEY", "REPLACE_WITH_KEY")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = LiCoWaStitchingView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(300, 300)) })
        val entity = LayoutEntity("2", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg",
            "1x1", 2, supportRadius = true, sequence = 1, isHeader = false)
        val template = SvgTemplateProvider.parseLayoutEntityToTemplate(context.assets, entity)!!
        val photos = listOf(photo("red.png", Color.RED), photo("blue.png", Color.BLUE))
        // Only masked layers are photo cells; in layer order the first gets red and the second
        // blue, and a third masked layer would throw IndexOutOfBoundsException.
        template.layers!!.filter { it.mask != null }.forEachIndexed { i, layer -> layer.imagePath = photos[i] }
        view.applyTemplate(template)
        // Runs the work that applyTemplate posted, so createDraft sees the filled cells.
        shadowOf(Looper.getMainLooper()).idle()

        // The collector is started on Unconfined before saveDraft, so it is already subscribed
        // when the zip path is emitted, and first() completes with that single value.
        val ready = GlobalScope.async(Dispatchers.Unconfined) { StitchingEditorViewModel.fenreLioReadyEventFlow.first() }
        GlobalContext.get().get<StitchingEditorViewModel>().saveDraft(view.createDraft(0)!!, view, true, photos[0])
        waitFor { ready.isCompleted }
        assertTrue(ready.isCompleted)
        val zip = File(runBlocking { ready.await() })
        assertEquals(File(context.filesDir, "fenrelio.zip"), zip)

        val upload = runBlocking { GlobalContext.get().get<OssUploadService>().uploadFile(context, zip, "collage/shareworks/tmp/compress")!! }
        // The download url joins the server url, "oss/" and the key returned by the upload.
        val url = server.url() + "oss/" + upload.uploadKey
        FilterCacheChecker.downloadTemplate(url, "1")
        waitFor { FilterCacheChecker.hasTemplateCache(url) }
        // The reopen goes through a view model fetched again from Koin, which gets the url from
        // the search result set on EditorHolder just before loadDraft.
        EditorHolder.instance.searchResultEntity = SearchResultEntity(1, "1x1", "android", "", url, 2, "0")
        val reopened = GlobalContext.get().get<StitchingEditorViewModel>()
        reopened.loadDraft(context, -1, 1)
        waitFor { reopened.draftState.value != null }

        val cells = reopened.draftState.value!!.renderObjets.filterIsInstance<ImageRenderObject>().filter { it.item.mask != null }
        // The folder the downloaded package was unpacked into is taken as the parent of its config
        // file.
        val dir = File(FilterCacheChecker.getTemplateConfigPath(url)).parent!!
        assertTrue(cells.all { it.item.originBitmapPath!!.startsWith(dir) })
        // Order matters: the first masked cell must decode to red at pixel (0,0) and the second to
        // blue.
        assertEquals(listOf(Color.RED, Color.BLUE), cells.map { BitmapFactory.decodeFile(it.item.originBitmapPath).getPixel(0, 0) })
    }

    @Test
    fun aSavedDraftKeepsItsImageMask() {
        // The mask is a white image covering the whole 30x60 item.
        val mask = Mask.ImageMask(photo("mask.png", Color.WHITE), x = 0f, y = 0f, width = 30f, height = 60f)
        val item = StickerItem("1", "edit_shape_2", originBitmapPath = photo("red.png", Color.RED), mask = mask,
            originTransformation = RenderSnapshot(), originDstRect = RectF(0f, 0f, 30f, 60f))
        val draft = Draft(30f, 60f, 1, listOf(ImageRenderObject(item)), Template(30f, 60f), templateId = "ic_grid_r1x1_n1_r0_1.svg")
        runBlocking { GlobalContext.get().get<DraftConverter>().convert(context, draft, "masked") }
        // The draft folder must hold the mask image under its own file name.
        assertTrue(File(context.filesDir, "draft/masked/mask.png").exists())
    }

    @Test
    fun twoPhotosOfOneNameFromTwoFoldersAreBothKeptInTheDraft() {
        val photos = listOf("a" to Color.RED, "b" to Color.BLUE).map { (dir, color) ->
            File(context.cacheDir, dir).mkdirs()
            ImageRenderObject(StickerItem(dir, "edit_shape_$dir", originBitmapPath = photo("$dir/p.png", color),
                originTransformation = RenderSnapshot(), originDstRect = RectF(0f, 0f, 30f, 60f))).apply { id = dir }
        }
        val draft = Draft(30f, 60f, 2, photos, Template(30f, 60f), templateId = "ic_grid_r1x1_n2_r0_1.svg")
        runBlocking { GlobalContext.get().get<DraftConverter>().convert(context, draft, "same-names") }
        val kept = File(context.filesDir, "draft/same-names").listFiles { f -> f.extension == "png" }!!
        // The colours are compared as a set, so only the survival of both files counts and not the
        // names the converter gives them.
        assertEquals(setOf(Color.RED, Color.BLUE), kept.map { BitmapFactory.decodeFile(it.path).getPixel(0, 0) }.toSet())
    }
}
