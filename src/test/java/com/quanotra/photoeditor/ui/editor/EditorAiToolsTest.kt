/*
 * Runs the editor's AI tools the way a user reaches them in StitchingMakeActivity. start() writes
 * two 30 x 60 PNGs, white with a red block, opens a two-cell layout collage with them, and waits
 * until both cells have decoded their photos. Each test opens a tool from the AI picker or imports
 * a photo through the gallery, confirms the resulting dialog, and checks pixels of the affected
 * bitmap. A cut-out must be transparent at (0, 0) and keep red at (15, 30); a removal must turn
 * (15, 30) white. The StandIn server and Koin are stopped in stop().
 */
package com.quanotra.photoeditor.ui.editor

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.canvas.LayoutEntity
import app.gallery.Media
import com.blankj.utilcode.util.Utils
import cn.hzw.doodle.DoodleView
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import render.ImageRenderObject
import server.StandIn
import server.StandInServer
import ui.dialog.ImageComparisonDialog
import ui.dialog.ImportImageOptionDialog
import ui.dialog.SeamlessRemovalDialog
import view.assertShownInFull

/** The AI tools as the editor runs them: the AI picker over a photo of the canvas, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the mask is drawn from the painted path
class EditorAiToolsTest {
    private lateinit var server: StandInServer
    private lateinit var editor: StitchingMakeActivity

    @Before
    fun start() {
        server = StandIn.start(Files.createTempDirectory("stand-in"))
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app) // what the utilcode provider of the manifest does; Robolectric starts no providers
        // a red square on white
        val photos = (0..1).map { i ->
            val file = File(app.cacheDir, "ai$i.png")
            // The red block covers x 10 to 19 and y 20 to 39, so (15, 30) lies inside it and (0,
            // 0) on the white border; every pixel check below uses one of those points.
            val bitmap = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            for (x in 10 until 20) for (y in 20 until 40) bitmap.setPixel(x, y, Color.RED)
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Media(i.toLong(), Uri.fromFile(file), file.name, mineType = "image/png", width = 30, height = 60)
        }
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditorHolder.instance.layoutCollage(LayoutEntity("2", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg",
            "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg", "1x1", 2, supportRadius = true, sequence = 1, isHeader = false))
        StitchingMakeActivity.start(home, photos)
        // StitchingMakeActivity.start launches from the host activity, and nextStartedActivity
        // takes that intent so the editor is built with the same extras.
        editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        idleUntil { cells().size == 2 && cells().all { it.item.originBitmap != null } }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Keeps the image render objects that have a mask, in canvas order; the tests treat these as
     * the collage cells.
     */
    private fun cells() = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
        .renderObjects.filterIsInstance<ImageRenderObject>().filter { it.item.mask != null }

    /**
     * Advances the paused main-looper clock by 10 ms per pass alongside a real 10 ms sleep, so
     * delayed posts fire as time passes. The 10 s default covers the removal's 2 s delay, and a
     * timeout returns without failing.
     */
    private fun idleUntil(ms: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) // the removal waits 2 s before its request
            Thread.sleep(10)
        }
    }

    /**
     * Collects RecyclerViews depth first; the search stops at a RecyclerView, so lists nested
     * inside one are not returned.
     */
    private fun lists(view: View): List<RecyclerView> =
        if (view is RecyclerView) listOf(view) else (view as? ViewGroup)?.children?.flatMap { lists(it) }?.toList().orEmpty()

    /** The AI button, then the tool at [position] of the AI picker (cut-out, removal, art, beautify, enhance). */
    private fun pickAiTool(position: Int) {
        val lists = { lists(editor.requireViewById(R.id.photo_container)) }
        // the button first closes the image options when a photo is selected
        while (lists().isEmpty()) {
            // Each pass clicks the AI button and drains the looper; the loop has no attempt limit.
            editor.requireViewById<View>(R.id.icon_image1).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val list = lists().single()
        // An unspecified measure followed by a 4000 x 400 layout binds the holders, so
        // findViewHolderForAdapterPosition can return the tool. A position left unbound gives
        // null, and the !! fails.
        list.measure(0, 0)
        list.layout(0, 0, 4000, 400)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Waits for the before/after comparison of an AI result. */
    private fun comparison(): ImageComparisonDialog {
        idleUntil { editor.supportFragmentManager.findFragmentByTag("ImageComparisonDialog") != null }
        // One more drain after the fragment is found, so its view and binding exist before the
        // caller uses binding.
        shadowOf(Looper.getMainLooper()).idle()
        return editor.supportFragmentManager.findFragmentByTag("ImageComparisonDialog") as ImageComparisonDialog
    }

    /** Picks a photo from the gallery the editor has opened. */
    private fun pickFromGallery(file: File) {
        // Id 9 keeps this media apart from the editor's photos, 0 and 1. The editor must already
        // have started the gallery for result, or nextStartedActivityForResult is null.
        val media = Media(9, Uri.fromFile(file), file.name, mineType = "image/png", width = 30, height = 60)
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("gallery_result", arrayOf(media)))
    }

    @Test
    fun cutoutIsShownWithItsButtonsAndApplyReplacesThePhoto() {
        pickAiTool(0)
        with(comparison().binding) {
            assertShownInFull(sixth, second, fifth, eighth) // the result, save, close, apply
            eighth.performClick()
        }
        val photo = cells().first()
        // Applying replaces the first cell's bitmap asynchronously, hence the wait before reading
        // replaceBitmap.
        idleUntil { photo.item.replaceBitmap != null }
        val cut = photo.item.replaceBitmap!!
        assertEquals(Color.TRANSPARENT, cut.getPixel(0, 0))
        assertEquals(Color.RED, cut.getPixel(15, 30))
    }

    @Test
    fun paintedObjectIsRemovedAndCountsOneAiUse() {
        // Read before the tool runs, so the final check can require exactly one use to be
        // consumed.
        val left = AppPrefs.todayAIUsageLeft
        pickAiTool(1)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = editor.supportFragmentManager.findFragmentByTag("SeamlessRemovalDialog") as SeamlessRemovalDialog
        // The dialog adds its DoodleView only after loading the photo, so nothing is looked up
        // before this wait ends.
        idleUntil { dialog.binding.fifthFrameLayout.getChildAt(0) is DoodleView }
        with(dialog.binding) { // close, undo, redo, done, brush and eraser have room to be seen and tapped
            listOf(secondFrameLayout, seventhFrameLayout, sixthFrameLayout, fourthFrameLayout, frameLayout, thirdFrameLayout).forEach { assertTrue(it.width > 0 && it.height > 0) }
        }
        // paint over the red square
        val doodle = dialog.binding.fifthFrameLayout.getChildAt(0) as DoodleView
        // Laid out at the photo's own 30 x 60, so the stroke below falls on the red block.
        doodle.layout(0, 0, 30, 60)
        val t = SystemClock.uptimeMillis()
        // All three events share one timestamp; the stroke runs from x 12 to x 18 at y 30, across
        // the block's x range of 10 to 19.
        listOf(MotionEvent.ACTION_DOWN to 12f, MotionEvent.ACTION_MOVE to 18f, MotionEvent.ACTION_UP to 18f).forEach { (action, x) ->
            doodle.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 30f, 0))
        }
        // Done submits the painted area; the comparison dialog that follows is applied with
        // eighth.
        dialog.binding.fourthFrameLayout.performClick()
        comparison().binding.eighth.performClick()

        val photo = cells().first()
        idleUntil { photo.item.replaceBitmap != null }
        assertEquals(Color.WHITE, photo.item.replaceBitmap!!.getPixel(15, 30))
        assertEquals(left - 1, AppPrefs.todayAIUsageLeft)
        // The condition is never met, so this lets a full second pass before checking that the
        // removal dialog has dismissed itself.
        idleUntil(1000) { false }
        assertEquals(null, editor.supportFragmentManager.findFragmentByTag("SeamlessRemovalDialog"))
    }

    @Test
    fun artReplacesThePhotoWithTheCartoonStyledResult() {
        // Module data is fetched here before the art tool opens; the other tools in this class run
        // without it.
        StandIn.fetchModules()
        val photo = cells().first()
        // a mid-tone the art filter changes
        File(photo.item.originBitmapPath!!.removePrefix("file://")).outputStream().use {
            Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 100, 50)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        pickAiTool(2)
        comparison().binding.eighth.performClick()
        idleUntil { photo.item.replaceBitmap != null }
        assertEquals(Color.rgb(255, 85, 0), photo.item.replaceBitmap!!.getPixel(15, 30))
    }

    @Test
    fun comparisonShowsBeforeAndAfterAndSavesTheResultToTheGallery() {
        pickAiTool(0)
        val dialog = comparison()
        // The bitmap in the dialog's result view, or null until one is set.
        fun shown(): Bitmap? = (dialog.binding.sixth.drawable as? BitmapDrawable)?.bitmap
        idleUntil { shown() != null }
        assertEquals(Color.TRANSPARENT, shown()!!.getPixel(0, 0))
        val t = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent, so the press stays held and the view shows the original, whose
        // corner is white rather than transparent.
        dialog.binding.fourth.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        idleUntil { shown()?.getPixel(0, 0) == Color.WHITE }
        assertEquals(Color.WHITE, shown()!!.getPixel(0, 0))

        dialog.binding.second.performClick()
        // ShadowContentResolver records every insert; single() fails if saving inserted no row or
        // more than one.
        val row = shadowOf(editor.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.uri)
    }

    /** MediaStore's getBitmap decoding the picture (Robolectric's own gives a blank 100x100 one); ML Kit's InputImage reads files through it. */
    @Implements(MediaStore.Images.Media::class)
    class DecodingMedia {
        companion object {
            /**
             * Static through JvmStatic, matching the static MediaStore.Images.Media.getBitmap it
             * replaces; the !! fails if the uri cannot be opened.
             */
            @JvmStatic
            @Implementation
            fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap = resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        }
    }

    @Test
    @Config(shadows = [DecodingMedia::class])
    fun photoAddedAsStickerHasItsBackgroundCut() {
        MlKitContext.initializeIfNeeded(editor.application) // what ML Kit's init provider of the manifest does
        val renders = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view).renderObjects
        // The sticker is appended, so it is found below as the last render object once the count
        // grows.
        val before = renders.size
        // Opens the gallery to add a photo as a sticker; pickFromGallery answers that request with
        // ai1.png.
        editor.on(PickerEvent.PickPhotoAsStickerEvent)
        pickFromGallery(File(RuntimeEnvironment.getApplication().cacheDir, "ai1.png"))
        idleUntil { renders.size > before }
        val item = (renders.last() as ImageRenderObject).item
        assertTrue(item.originBitmapPath!!.contains("/segmentation/")) // cut on the device
        val sticker = item.originBitmap!!
        assertEquals(Color.TRANSPARENT, sticker.getPixel(0, 0))
        // The sticker's size is not fixed by the test, so its centre is sampled rather than (15,
        // 30).
        assertEquals(Color.RED, sticker.getPixel(sticker.width / 2, sticker.height / 2))
    }

    @Test
    fun photoImportedWithSmartCutoutReplacesTheTappedPhoto() {
        val view = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
        val photo = cells().first()
        // Scans the canvas on a 5 px grid, column by column, for the first point inside the first
        // cell; first throws if no such point exists.
        val (x, y) = (0 until view.width step 5).flatMap { x -> (0 until view.height step 5).map { x.toFloat() to it.toFloat() } }
            .first { (x, y) -> photo.detectInItemContent(x, y) }
        val t = SystemClock.uptimeMillis()
        // DOWN then UP 50 ms later at one point makes a tap that selects the cell to replace.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        editor.openGalleryForReplace()
        pickFromGallery(File(RuntimeEnvironment.getApplication().cacheDir, "ai1.png"))
        idleUntil { editor.supportFragmentManager.findFragmentByTag("ImportImageOptionDialog") != null }
        (editor.supportFragmentManager.findFragmentByTag("ImportImageOptionDialog") as ImportImageOptionDialog).binding.optionContainer.performClick()

        idleUntil { photo.item.replaceBitmap != null }
        assertEquals(Color.TRANSPARENT, photo.item.replaceBitmap!!.getPixel(0, 0))
        assertEquals(Color.RED, photo.item.replaceBitmap!!.getPixel(15, 30))
    }
}
