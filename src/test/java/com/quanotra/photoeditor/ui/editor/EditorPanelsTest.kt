/*
 * Opens StitchingMakeActivity the way the app's pages do: a two-photo layout collage, a free
 * creation, or a template. It then drives the bottom option strip, the image options of a selected
 * cell, and the dialogs they open. Outcomes are checked on LiCoWaStitchingView: background layer,
 * filter snapshots, LUT and replacement bitmaps, text colour and font, stickers and recents. The
 * helpers share the editor field, so open, openFreeCreation or a template setup must run before
 * option, select or any canvas access. Tests needing module data call serve or serveFilters first,
 * and click debounces are passed by advancing the looper clock or resetting ClickUtils.
 */
package com.quanotra.photoeditor.ui.editor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.canvas.LayoutEntity
import app.gallery.Media
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import render.ImageRenderObject
import render.TextRenderObject
import app.entity.RecentStickerEntity
import app.draft.db.StickerDao
import com.quanotra.photoeditor.ui.editor.picker.adjust.EditorImageAdjustPicker
import com.quanotra.photoeditor.widget.CircleColorView
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import java.time.Duration
import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import app.util.ClickUtils
import com.quanotra.photoeditor.common.FilterCacheChecker
import editor.filter.LutSingleFragment
import java.nio.file.Files
import org.junit.Assert.assertNotEquals
import server.StandIn
import server.StandInServer
import server.waitFor
import storage.KeyValueStore
import android.graphics.Matrix
import android.graphics.RectF
import ui.dialog.ImageCropDialog
import android.widget.TextView
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import com.blankj.utilcode.util.Utils
import com.quanotra.photoeditor.ui.editor.picker.EditorImageOptionView
import ui.dialog.ImportImageOptionDialog
import view.assertShownInFull

/** The option strip's panels, each opened as a user does, its pick checked on the canvas. */
@RunWith(RobolectricTestRunner::class)
class EditorPanelsTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Set by open, openFreeCreation or a template test's own setup; canvas, cells and the panel
     * helpers all read it.
     */
    private lateinit var editor: StitchingMakeActivity
    /**
     * A getter, so every access looks the view up in the current editor, including after the
     * recents test reopens it.
     */
    private val canvas get() = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
    /**
     * The masked image objects are taken as the collage cells, in canvas order.
     */
    private val cells get() = canvas.renderObjects.filterIsInstance<ImageRenderObject>().filter { it.item.mask != null }

    /**
     * Up to 5 s of looper drains with real 10 ms sleeps; a timeout returns quietly and the next
     * assertion reports it.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A two-photo layout collage, as the layout page opens it. */
    private fun open(vararg files: File = arrayOf(photo("panel0.png", Color.RED), photo("panel1.png", Color.BLUE))) {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app) // what the utilcode provider of the manifest does; Robolectric starts no providers
        // The Media size is fixed at 30 x 60 whatever a file holds, matching photo(); the default
        // red and blue photos let cell pixels tell the cells apart.
        val photos = files.mapIndexed { i, file -> Media(i.toLong(), Uri.fromFile(file), file.name, mineType = "image/png", width = 30, height = 60) }
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditorHolder.instance.layoutCollage(LayoutEntity("2", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg",
            "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg", "1x1", 2, supportRadius = true, sequence = 1, isHeader = false))
        StitchingMakeActivity.start(home, photos)
        editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Both cells must have decoded their photos before a test touches them.
        idleUntil { cells.size == 2 && cells.all { it.item.originBitmap != null } }
    }

    /** A blank canvas, as the home page's free creation opens it. */
    private fun openFreeCreation() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditorHolder.instance.freeCollage()
        StitchingMakeActivity.start(home)
        editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // No photos are passed, so the wait is only for any render object to appear.
        idleUntil { canvas.renderObjects.isNotEmpty() }
    }

    private fun lists(view: View): List<RecyclerView> =
        if (view is RecyclerView) listOf(view) else (view as? ViewGroup)?.children?.flatMap { lists(it) }?.toList().orEmpty()

    private fun tap(list: RecyclerView, position: Int) {
        // Scrolling first, then laying out 4000 px wide, binds the holder at position. One still
        // unbound leaves it null, and the !! fails.
        list.scrollToPosition(position)
        list.measure(0, 0)
        list.layout(0, 0, 4000, 400)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the option on the strip and returns the panel it opened. */
    private fun option(option: EditOption): BasePicker {
        // Advancing 400 ms puts this tap past the 300 ms window of any earlier strip tap, which
        // matters when a test opens a second panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the strip drops taps within 300 ms
        val strip = editor.requireViewById<FrameLayout>(R.id.slot_frame4).getChildAt(0) as RecyclerView
        idleUntil { strip.adapter != null }
        strip.measure(0, 0)
        strip.layout(0, 0, 4000, 400)
        // Finds the option's index in the adapter's data; an option the strip does not offer gives
        // -1, no holder, and a failing !!.
        strip.findViewHolderForAdapterPosition((strip.adapter as adapter.EditOptionAdapter).data.indexOf(option))!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The newest panel is taken as the last BasePicker child of photo_container.
        return editor.requireViewById<ViewGroup>(R.id.photo_container).children.filterIsInstance<BasePicker>().last()
    }

    @Test
    fun backgroundColourFillsTheBackgroundLayerAndNoneHidesIt() {
        open()
        val picker = option(EditOption.Background)
        tap(lists(picker).first(), 3) // white
        // The background layer is the render object named custom_bg; bg keeps that reference, so
        // the none tap is checked on the same object.
        val bg = canvas.renderObjects.first { it.name == "custom_bg" } as ImageRenderObject
        assertEquals(listOf(Color.WHITE), bg.bgColor!!.toList())
        tap(lists(picker).first(), 0) // none
        // None leaves the layer in place but turns off its render flag.
        assertFalse(bg.render)
    }

    /**
     * Writes a solid 30 x 60 PNG to cacheDir; reusing a name overwrites the earlier file.
     */
    private fun photo(name: String, color: Int) = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun anOpenPanelSitsBelowTheCanvasWithItsCancelAndConfirmShown() {
        open()
        val picker = option(EditOption.Background)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // laid out, then the editor moves the canvas
        // Window y coordinates, so the panel and the canvas are compared in one space.
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        assertTrue(top(picker) > top(canvas))
        assertTrue(top(picker) >= top(canvas) + canvas.height) // the canvas is not covered
        listOf(picker.ivClose!!, picker.ivComplete!!).forEach {
            assertTrue(it.isShown && it.width > 0 && it.height > 0 && it.drawable != null)
        }
    }

    @Test
    fun adjustContrastReachesThePhotos() {
        open()
        val picker = option(EditOption.Adjust) as EditorImageAdjustPicker
        tap(lists(picker).first(), 1) // contrast
        // Full progress is expected to give every cell a snapshot contrast of 1.5; the wait covers
        // the asynchronous apply.
        picker.onProgress(100)
        idleUntil { cells.all { it.filterSnapshot?.contrast == 1.5f } }
        assertEquals(listOf(1.5f, 1.5f), cells.map { it.filterSnapshot?.contrast })
    }

    @Test
    fun recentStickerIsAddedToTheCanvas() {
        open()
        runBlocking {
            // A recent sticker named star whose image is a green PNG; the sticker panel's first
            // list is expected to show it.
            GlobalContext.get().get<StickerDao>().insert(RecentStickerEntity(0, "star", photo("star.png", Color.GREEN).path, 5, "p1", "Pack", 1L))
        }
        val picker = option(EditOption.Sticker)
        val list = lists(picker).first()
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        tap(list, 0)
        // Added stickers get names starting with the recent entry's name and an underscore; one
        // tap must add exactly one.
        val stickers = { canvas.renderObjects.filterIsInstance<ImageRenderObject>().filter { it.name.orEmpty().startsWith("star_") } }
        idleUntil { stickers().isNotEmpty() }
        assertEquals(1, stickers().size)
    }

    @Test
    fun textIsAddedAndTakesTheTappedColour() {
        openFreeCreation()
        val picker = option(EditOption.Text)
        val texts = { canvas.renderObjects.filterIsInstance<TextRenderObject>() }
        // Opening the text panel adds a text object without any tap, and the wait is for that.
        idleUntil { texts().isNotEmpty() }
        fun <T> find(v: View, type: Class<T>): List<T> = if (type.isInstance(v)) listOf(type.cast(v)) else (v as? ViewGroup)?.children?.flatMap { find(it, type) }?.toList().orEmpty()
        find(picker, com.google.android.material.tabs.TabLayout::class.java)[0].getTabAt(1)!!.select() // the colour page
        fun swatches() = find(picker, CircleColorView::class.java)
        // Measures and lays out the picker at 1080 x 1500 on every pass until the colour page has
        // inflated its swatches.
        idleUntil { picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY)); picker.layout(0, 0, 1080, 1500); swatches().isNotEmpty() }
        editor.window.decorView.requestLayout() // back to the window's own layout
        shadowOf(Looper.getMainLooper()).idle()
        val style = editor.supportFragmentManager.fragments.filterIsInstance<com.quanotra.photoeditor.ui.editor.picker.font.FontStylePickerFragment>().single()
        with(style.binding) { assertShownInFull(firstText, secondText, firstImage, container, seekBar, swatches()[0]) }
        // Taps the third swatch; the text's colour must then equal the first entry of that
        // swatch's fillColor.
        val swatch = swatches()[2]
        swatch.performClick()
        idleUntil { texts()[0].color == swatch.fillColor.first() }
        assertEquals(swatch.fillColor.first(), texts()[0].color)
    }

    /** Taps the middle of [cell] on the canvas, which selects it and shows its image options. */
    private fun select(cell: ImageRenderObject): EditorImageOptionView {
        // Advances 400 ms before the tap, as option does, and 400 ms after it, so the image
        // options view has appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // The tap lands at the centre of the cell's stickerDstRect, with both events sharing one
        // timestamp.
        val r = cell.item.stickerDstRect
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, it, r.centerX(), r.centerY(), 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // single() requires exactly one image options view to be open.
        return editor.requireViewById<ViewGroup>(R.id.photo_container).children.filterIsInstance<EditorImageOptionView>().single()
    }

    /** Answers the gallery the editor opened with [photos], as the gallery page does. */
    private fun galleryAnswers(vararg photos: File) {
        // The editor must have just started an activity for result; otherwise request is null.
        val request = shadowOf(editor).nextStartedActivityForResult
        // Ids run from 10 upward in the order the photos are passed, which batch replace is
        // expected to follow.
        val medias = photos.mapIndexed { i, f -> Media(10L + i, Uri.fromFile(f), f.name, mineType = "image/png", width = 30, height = 60) }
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("gallery_result", medias.toTypedArray()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun replacingASelectedPhotoPutsTheNewPhotoInItsCell() {
        open()
        val cell = cells.first()
        select(cell).requireViewById<View>(R.id.g4).performClick() // replace
        galleryAnswers(photo("green.png", Color.GREEN))
        val dialog = editor.supportFragmentManager.findFragmentByTag("ImportImageOptionDialog") as ImportImageOptionDialog
        with(dialog.binding) { assertShownInFull(titleBar.ivBack, optionImage, optionCard, optionContainer) }
        dialog.binding.optionCard.performClick() // the photo as it is
        idleUntil { cell.item.replaceBitmap != null }
        // The green pixel at (15, 30) shows the new photo landed in this cell, and no
        // LoadingDialog may be left open.
        assertEquals(Color.GREEN, cell.item.replaceBitmap!!.getPixel(15, 30))
        assertEquals(null, editor.supportFragmentManager.findFragmentByTag("LoadingDialog"))
    }

    @Test
    fun batchReplacePutsThePickedPhotosInTheCellsInOrder() {
        open()
        val picker = option(EditOption.ReplacePhoto)
        // Finds the view showing the batch_replace text and returns its parent, which the test
        // then clicks.
        fun find(v: View): View? = if (v is TextView && v.text == editor.getString(R.string.batch_replace)) v.parent as View
            else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        find(picker)!!.performClick()
        galleryAnswers(photo("green.png", Color.GREEN), photo("yellow.png", Color.YELLOW))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // 50 ms between replacements
        idleUntil { cells.all { it.item.replaceBitmap != null } }
        // Cells in canvas order receive the photos in pick order: green first, yellow second.
        assertEquals(listOf(Color.GREEN, Color.YELLOW), cells.map { it.item.replaceBitmap?.getPixel(15, 30) })
        assertEquals(null, editor.supportFragmentManager.findFragmentByTag("LoadingDialog"))
    }

    @Test
    fun rotatingASelectedPhotoSwapsItsWidthAndHeight() {
        open()
        val cell = cells.first()
        // Maps stickerDstRect through a rotation by rotateAngle about its centre, giving the box
        // the cell covers on screen. For example, a 100 x 200 box turned by 90 degrees gives 200 x
        // 100.
        fun shown() = RectF(cell.item.stickerDstRect).also { Matrix().apply { setRotate(cell.rotateAngle, it.centerX(), it.centerY()) }.mapRect(it) }
        val before = shown()
        select(cell).requireViewById<View>(R.id.j4).performClick() // rotate 90°
        // A 90-degree turn must swap the box's width and height exactly.
        assertEquals(listOf(before.height(), before.width()), shown().let { listOf(it.width(), it.height()) })
    }

    @Test
    fun croppingASelectedPhotoPutsTheCutInItsCell() {
        open()
        val cell = cells.first()
        select(cell).requireViewById<View>(R.id.h4).performClick() // crop
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = editor.supportFragmentManager.findFragmentByTag("ImageCropDialog") as ImageCropDialog
        fun find(v: View): View? = if (v is TextView && v.text == editor.getString(R.string.x2)) v.parent as View
            else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        forgetLastClick() // the ratio picker drops a tap within 500 ms of the last
        find(dialog.binding.ratioPicker)!!.performClick() // 1:1
        dialog.binding.ratioPicker.ivComplete!!.performClick()
        idleUntil { cell.item.replaceBitmap != null }
        // A 1:1 crop of the 30 x 60 photo is expected to be its full-width square, 30 x 30.
        assertEquals(listOf(30, 30), cell.item.replaceBitmap!!.let { listOf(it.width, it.height) })
        assertEquals(null, editor.supportFragmentManager.findFragmentByTag("LoadingDialog"))
    }

    /**
     * Stays null unless serve ran in this test, in which case stopServer does nothing.
     */
    private var server: StandInServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /** The stand-in server's filter packs (module 567), fetched as the app does at start; taps in the filter list must not count as double taps. */
    private fun serveFilters() {
        val app = RuntimeEnvironment.getApplication()
        FilterCacheChecker.setUp(app)
        serve()
        forgetLastClick()
        // a phone with OpenGL ES 2 (which GPUImageView asks for)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
    }

    @Test
    fun aFilterChosenForOnePhotoChangesOnlyThatPhoto() {
        serveFilters()
        open()
        // Destructuring needs at least two cells; cell gets the filter, and other must stay
        // unfiltered.
        val (cell, other) = cells
        select(cell).requireViewById<View>(R.id.i4).performClick() // filter
        shadowOf(Looper.getMainLooper()).idle()
        // The filter page is a LutSingleFragment, and single() requires exactly one.
        val page = editor.supportFragmentManager.fragments.filterIsInstance<LutSingleFragment>().single()
        val list = lists(page.binding.filterPicker).first()
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        tap(list, 0)
        // The page's lutBitmap appears once the first filter has been downloaded and loaded; the
        // confirm waits for it.
        idleUntil { page.lutBitmap != null } // downloaded and loaded
        page.binding.filterPicker.ivComplete!!.performClick()
        idleUntil { cell.item.lutBitmap != null }
        // Only the confirmed cell gets a LUT bitmap, with its red changed; the other cell's stays
        // null, and the page is gone.
        assertNotEquals(Color.RED, cell.item.lutBitmap!!.getPixel(15, 30))
        assertEquals(null, other.item.lutBitmap)
        assertEquals(emptyList<LutSingleFragment>(), editor.supportFragmentManager.fragments.filterIsInstance<LutSingleFragment>()) // the page closed
    }

    @Test
    fun aFilterChosenOnTheStripChangesEveryPhoto() {
        serveFilters()
        open()
        val picker = option(EditOption.Filter)
        val list = lists(picker).first()
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // laid out, then the editor moves the canvas
        // Binds the first two laid-out children; fewer than two makes getChildAt return null and
        // bind fail.
        val (first, second) = (0..1).map { com.live.wallpapercollage.databinding.ItemPickerFilterBinding.bind(list.getChildAt(it)) }
        listOf(first, second).forEach { assertShownInFull(it.previewImage, it.labelText); assertTrue(it.labelText.text.isNotEmpty()) }
        // Equal tops plus the second tile starting at or after the first one's right edge mean the
        // tiles sit side by side.
        assertEquals(first.root.top, second.root.top) // small tiles in a row
        assertTrue(second.root.left >= first.root.right)
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        assertTrue(top(picker) >= top(canvas) + canvas.height) // the canvas stays in view
        tap(list, 0)
        idleUntil { cells.all { it.item.lutBitmap != null } } // downloaded, then applied
        // Every cell's filtered pixel at (15, 30) must differ from its original.
        assertEquals(listOf(true, true), cells.map { it.item.lutBitmap!!.getPixel(15, 30) != it.item.originBitmap!!.getPixel(15, 30) })
    }

    // Backgrounds, fonts and stickers from the stand-in server's module data and CDN.

    /** Starts the stand-in server and fetches the module data, as the home page does before the editor opens. */
    private fun serve() {
        // Each call uses a new temporary data directory and stores the server where stopServer
        // finds it.
        server = StandIn.start(Files.createTempDirectory("stand-in"))
        KeyValueStore.initialize(RuntimeEnvironment.getApplication())
        StandIn.fetchModules()
    }

    /** The editor drops a click within 500 ms of the last one; ClickUtils keeps it across tests. */
    private fun forgetLastClick() =
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)

    /**
     * The shown background layer, or null while no custom_bg layer is rendering.
     */
    private val shownBackground get() = canvas.renderObjects.firstOrNull { it.name == "custom_bg" && it.render } as ImageRenderObject?

    /** Confirms the crop dialog the editor opened once it has loaded its image. */
    private fun confirmCrop() {
        var dialog: ui.dialog.ImageCropDialog? = null
        // The confirm button is read from bindingOrNull, so the wait requires both the dialog and
        // a non-null binding.
        waitFor {
            dialog = editor.supportFragmentManager.findFragmentByTag("ImageCropDialog") as ui.dialog.ImageCropDialog?
            dialog?.bindingOrNull() != null
        }
        dialog!!.bindingOrNull()!!.ratioPicker.ivComplete!!.performClick()
    }

    @Test
    fun backgroundPatternFillsTheLayerAndIsKeptWithTheDraft() {
        open()
        val picker = option(EditOption.Background) as com.quanotra.photoeditor.ui.editor.picker.background.EditorBackgroundPicker
        tap(lists(picker).first(), 5) // none, photo, palette, white, black, then the first pair
        // Position 5 is expected to apply entry 3 of PICKER_COLORS_NEW, a comma-separated list of
        // colours parsed in order.
        val pair = com.quanotra.photoeditor.common.PICKER_COLORS_NEW[3].split(",").map { Color.parseColor(it) }
        assertEquals(pair, shownBackground!!.bgColor!!.toList())
        // The draft built from the canvas must keep the picker's pattern id, 3 for this tap.
        assertEquals(3, canvas.createDraft(picker.getBgPatternId())!!.background!!.bgPatternId)
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the layer's pixels
    fun backgroundImageFromTheCdnIsDownloadedCroppedAndShown() {
        serve()
        open()
        val picker = option(EditOption.Background)
        // The second list's first item, compared below with the image of backgroundConfigs[0].
        tap(lists(picker)[1], 0)
        confirmCrop()
        waitFor { shownBackground?.item?.replaceBitmap != null }
        val url = (GlobalContext.get().get<graphic.HomeRepository>().backgroundConfigs!![0] as app.model.BackgroundRow).background.backgroundImg
        // The image is read back from the cache path FilterCacheChecker.getFontPath gives for its
        // url; its (0, 0) pixel must match the centre of the shown layer.
        val cached = android.graphics.BitmapFactory.decodeFile(com.quanotra.photoeditor.common.FilterCacheChecker.getFontPath(url))
        val shown = shownBackground!!.item.replaceBitmap!!
        assertEquals(cached.getPixel(0, 0), shown.getPixel(shown.width / 2, shown.height / 2))
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the layer's pixels
    fun ownPhotoBackgroundIsCroppedToTheCanvasShapeAndShown() {
        open()
        val picker = option(EditOption.Background)
        tap(lists(picker).first(), 1) // photo
        // Taking the request right after the tap shows that the photo item opened the gallery.
        val gallery = shadowOf(editor).nextStartedActivityForResult
        val photo = photo("own.png", Color.GREEN) // 30 x 60
        val picked = Media(7, Uri.fromFile(photo), photo.name, mineType = "image/png", width = 30, height = 60)
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK,
            android.content.Intent().putExtra("gallery_result", arrayOf<android.os.Parcelable>(picked)))
        confirmCrop()
        waitFor { shownBackground?.item?.replaceBitmap != null }
        val shown = shownBackground!!.item.replaceBitmap!!
        assertEquals(Color.GREEN, shown.getPixel(shown.width / 2, shown.height / 2))
        val cut = android.graphics.BitmapFactory.decodeFile(File(editor.cacheDir, "crop_bg_image.png").path)
        // The saved crop must have the canvas's aspect ratio within 0.05; for a square canvas that
        // means close to 1, although the photo is 1:2.
        assertEquals(canvas.width.toFloat() / canvas.height, cut.width.toFloat() / cut.height, 0.05f)
    }

    @Test
    fun fontFromTheCdnIsCachedAndTakenByTheText() {
        serve()
        openFreeCreation()
        val picker = option(EditOption.Text)
        waitFor { canvas.renderObjects.any { it is TextRenderObject } }
        var fonts: com.quanotra.photoeditor.ui.editor.picker.font.PickerFontListFragment? = null
        // Each pass measures at 1080 x 1500 until the font list fragment exists with more than one
        // item: the default plus at least one served font.
        waitFor {
            picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
            picker.layout(0, 0, 1080, 1500)
            fonts = editor.supportFragmentManager.fragments.filterIsInstance<com.quanotra.photoeditor.ui.editor.picker.font.PickerFontListFragment>().firstOrNull()
            (fonts?.adapter?.itemCount ?: 0) > 1
        }
        editor.window.decorView.requestLayout() // back to the window's own layout
        shadowOf(Looper.getMainLooper()).idle()
        // Every position is looked up with !!, so all font rows must be bound after the relayout.
        val items = (0 until fonts!!.adapter.itemCount).map {
            com.live.wallpapercollage.databinding.ItemMaterialTypefaceBinding.bind((fonts!!.view as RecyclerView).findViewHolderForAdapterPosition(it)!!.itemView)
        }
        items.forEach { assertShownInFull(it.icon, it.titleText) } // preview or placeholder, and name
        // Row 0 shows the font_default string, and each later row its font's resourceName.
        assertEquals(listOf(editor.getString(R.string.font_default)) + fonts!!.adapter.data.drop(1).map { it.font.resourceName }, items.map { it.titleText.text.toString() })
        forgetLastClick()
        tap(fonts!!.view as RecyclerView, 1) // the first font of the module data, after the default
        val font = fonts!!.adapter.getItem(1).font
        // The cache path for the font's resourceUrl, used both for the file check and for the
        // text's fontPath.
        val path = com.quanotra.photoeditor.common.FilterCacheChecker.getFontPath(font.resourceUrl)
        val text = canvas.renderObjects.filterIsInstance<TextRenderObject>().first()
        waitFor { File(path).exists() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the list applies a downloaded font after 500 ms
        waitFor { text.fontPath == path }
        // The cached bytes must equal the server's font file, read relative to the working
        // directory.
        assertEquals(File("stubs/server/data/cdn/font/font.ttf").readBytes().toList(), File(path).readBytes().toList())
        assertEquals(font.id, text.typeFaceId)
        // the typeface read from that file (the legacy shadow names it by the file's name)
        assertEquals(File(path).name, org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowTypeface>(text.textPaint.typeface).fontDescription.familyName)
    }

    @Test
    fun cdnStickerIsAddedAndListedFirstInRecentsAfterARestart() {
        serve()
        open()
        val picker = option(EditOption.Sticker)
        val list = lists(picker).first()
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        tap(list, 0) // the first sticker of the first pack, whose zip is not yet cached
        // Names start with the sticker's file name s801.png and an underscore; the recent entry
        // checked later carries stickerId 801.
        val stickers = { canvas.renderObjects.filterIsInstance<ImageRenderObject>().filter { it.name.orEmpty().startsWith("s801.png_") } }
        waitFor { stickers().isNotEmpty() }
        // Koin is not stopped between the two editors, so the same database serves the reopened
        // editor, and the recent entry must have been stored.
        editor.finish()
        open()
        val again = option(EditOption.Sticker)
        find(again, com.google.android.material.tabs.TabLayout::class.java)[0].getTabAt(0)!!.select() // recent
        val recent = lists(again).first()
        // The recents adapter's first item must be the sticker just added.
        waitFor { ((recent.adapter as com.quanotra.photoeditor.ui.editor.picker.PickerItemAdapter<*>).items.firstOrNull() as RecentStickerEntity?)?.stickerId == 801 }
    }

    @Test
    fun anotherTemplateReplacesTheLayersAndKeepsThePhotos() {
        serve()
        val category = GlobalContext.get().get<graphic.HomeRepository>().templates!!
            .map { it as app.model.TemplateCategoryRow }.first { it.sort.tableCode == "tpl_new" }
        val first = category.sort.rows[0] as app.model.TemplateRow // template2: a circle and a triangle
        val checker = com.quanotra.photoeditor.common.FilterCacheChecker
        checker.downloadTemplate(first.template.resourceUrl, first.template.resourceUrl) // as the template page does before it opens the editor
        waitFor { checker.hasTemplateCache(first.template.resourceUrl) }
        EditorHolder.instance.templateCollage(first, category)
        EditorHolder.instance.editType = 10 // a template edit whose strip offers the templates (photo booth)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        StitchingMakeActivity.start(home, listOf(Color.RED, Color.BLUE).mapIndexed { i, color ->
            val file = photo("tpl$i.png", color)
            Media(i.toLong(), Uri.fromFile(file), file.name, mineType = "image/png", width = 30, height = 60)
        })
        editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Opening with the first template gives two cells named edit_circle and edit_triangle,
        // each with a decoded photo.
        waitFor { cells.map { it.name } == listOf("edit_circle", "edit_triangle") && cells.all { it.item.originBitmap != null } }
        val picker = option(EditOption.Template)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the picker selects its tab after 300 ms
        forgetLastClick()
        tap(lists(picker).first(), 1) // template1: two photo frames
        waitFor { cells.map { it.name } == listOf("edit_photo_1", "edit_photo_2") && cells.all { it.item.originBitmap != null } }
        // The red and blue photos move into the new template's cells in the same order.
        assertEquals(listOf(Color.RED, Color.BLUE), cells.map { it.item.originBitmap!!.getPixel(0, 0) })
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the cell's pixels
    fun flippingASelectedPhotoMirrorsItsCell() {
        // Red at x 0 to 14 and blue at x 15 to 29, so the two halves show which way the cell is
        // drawn.
        val halves = File(RuntimeEnvironment.getApplication().cacheDir, "halves.png").apply { // red left, blue right
            outputStream().use { Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED)
                android.graphics.Canvas(this).drawRect(15f, 0f, 30f, 60f, android.graphics.Paint().apply { color = Color.BLUE }) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        open(halves, photo("panel1.png", Color.BLUE))
        val cell = cells.first()
        select(cell).requireViewById<View>(R.id.k4).performClick() // flip horizontally
        val drawn = shown(cell)
        // Samples at a quarter and at three quarters of the width, whatever the bitmap's size: red
        // then blue before the flip, blue then red after.
        assertEquals(listOf(Color.BLUE, Color.RED), listOf(drawn.getPixel(drawn.width / 4, drawn.height / 2), drawn.getPixel(drawn.width * 3 / 4, drawn.height / 2)))
    }

    /** The bitmap the canvas draws for [cell]: its filtered copy, else its photo. */
    private fun shown(cell: ImageRenderObject) = cell.item.lutBitmap?.takeUnless { it.isRecycled } ?: cell.item.displayBitmap!!

    @Test
    fun adjustIsLeftOutWhileCompareIsPressed() {
        open()
        val picker = option(EditOption.Adjust) as EditorImageAdjustPicker
        picker.onProgress(100) // brightness +0.5
        fun centres() = cells.map { shown(it).let { b -> b.getPixel(b.width / 2, b.height / 2) } }
        // Waits until the centre colours move away from plain red and blue.
        idleUntil { centres() != listOf(Color.RED, Color.BLUE) }
        val adjusted = centres()
        assertNotEquals(listOf(Color.RED, Color.BLUE), adjusted)
        val compare = editor.requireViewById<View>(R.id.slot_frame2)
        fun touch(action: Int) = SystemClock.uptimeMillis().let { compare.dispatchTouchEvent(MotionEvent.obtain(it, it, action, 5f, 5f, 0)) }
        // The press must show the originals at once, with no looper drain, and the release must
        // restore the adjusted colours.
        touch(MotionEvent.ACTION_DOWN)
        assertEquals(listOf(Color.RED, Color.BLUE), centres())
        touch(MotionEvent.ACTION_UP)
        assertEquals(adjusted, centres())
    }

    @Test
    fun tappingTheCanvasInThePreviewBringsTheToolbarBack() {
        serve()
        // a DIY live wallpaper, whose editor offers the preview
        val row = (GlobalContext.get().get<graphic.HomeRepository>().diyDynamicWallpaperTemplates!!.first() as app.model.WallpaperCategoryRow).list!!.rows[0] as app.model.TemplateRow
        FilterCacheChecker.downloadTemplate(row.template.resourceUrl, row.template.resourceUrl)
        waitFor { FilterCacheChecker.hasTemplateCache(row.template.resourceUrl) }
        // Here templateCollage takes only the row, without a category.
        EditorHolder.instance.templateCollage(row)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        val file = photo("preview.png", Color.RED)
        StitchingMakeActivity.start(home, listOf(Media(0, Uri.fromFile(file), file.name, mineType = "image/png", width = 30, height = 60)))
        editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor { cells.size == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)) // the editor applies the animation a second after its first layout
        val toolbar = editor.requireViewById<View>(R.id.toolbar_container)
        forgetLastClick()
        editor.requireViewById<View>(R.id.overlay_frame2).performClick() // the preview option
        // After the preview option, editMode is expected to read 6 with the toolbar hidden; a
        // canvas tap must bring mode 1 and the toolbar back.
        waitFor { canvas.editMode == 6 }
        assertFalse(toolbar.isShown)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, it, 10f, 10f, 0)) }
        waitFor { canvas.editMode == 1 }
        assertEquals(true, toolbar.isShown)
    }

    /**
     * Collects every view of the given type, depth first; the search does not look inside a view
     * that already matches.
     */
    private fun <T> find(v: View, type: Class<T>): List<T> =
        if (type.isInstance(v)) listOf(type.cast(v)) else (v as? ViewGroup)?.children?.flatMap { find(it, type) }?.toList().orEmpty()
}
