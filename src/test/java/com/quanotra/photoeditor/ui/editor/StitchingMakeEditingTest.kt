package com.quanotra.photoeditor.ui.editor

import server.waitFor
import app.util.ClickUtils
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.canvas.LayoutEntity
import app.gallery.Media
import app.lottie.TemplateLayerConverter
import app.model.TemplateRow
import app.model.WallpaperCategoryRow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.ui.template.TemplateActivity
import com.quanotra.photoeditor.ui.template.TemplateListFragment
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import graphic.HomeRepository2
import layer.Lottie
import layer.Template
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import render.ImageRenderObject
import render.RenderObject
import render.TextRenderObject
import server.StandIn
import storage.KeyValueStore

/** Editing in the collage editor opened from a server template. */
@RunWith(RobolectricTestRunner::class)
class StitchingMakeEditingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so each test gets its own server over a fresh
     * temporary directory.
     */
    private val server = StandIn.start(Files.createTempDirectory("stand-in"))

    /** The editor drops a click within 500 ms of the last one (ClickUtils keeps it across tests, while each test's clock starts anew). */
    @Before
    fun forgetLastClick() {
        // The field is static, so the receiver passed to setLong is null.
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun tearDown() {
        // Stops the global Koin context so that the next test's application can start one again.
        stopKoin()
        server.stop()
    }

    /**
     * Writes a 30x60 PNG filled with one colour to the cache as pick<i>.png and wraps it as Media
     * with id i. Because every pixel has the same colour, a test can tell which photo a cell holds
     * by reading pixel (0, 0).
     */
    private fun photo(i: Int, color: Int): Media {
        val file = File(app.cacheDir, "pick$i.png")
        file.outputStream().use { Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Media(i.toLong(), Uri.fromFile(file), file.name, mineType = "image/png", width = 30, height = 60)
    }

    /**
     * Photo cells are the image objects that carry a mask. They are listed in canvas order, which
     * the colour assertions rely on (red cell first, blue cell second).
     */
    private fun cells(canvas: LiCoWaStitchingView) = canvas.renderObjects.filterIsInstance<ImageRenderObject>().filter { it.item.mask != null }

    /** The "New" category's first template (template2.zip: two mask cells, a frame, a caption), tapped as the category page does. */
    private fun openTemplate(): StitchingMakeActivity {
        // The store and filter cache are set up before the fetch. get waits at most 10 s and
        // throws if onSuccess is never called.
        KeyValueStore.initialize(app)
        FilterCacheChecker.setUp(app)
        val fetched = CompletableFuture<Any?>()
        HomeRepository2.fetch(skipCache = true, onSuccess = { fetched.complete(it) })
        fetched.get(10, TimeUnit.SECONDS)
        // The photos must be set before the template page opens, because the tapped template hands
        // them to the editor it starts.
        EditorHolder.instance.userMedias = listOf(photo(0, Color.RED), photo(1, Color.BLUE))
        // A bare activity serves only as the caller of start; its shadow keeps the intent, which
        // is then built as the TemplateActivity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TemplateActivity.start(host, 1)
        val page = Robolectric.buildActivity(TemplateActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var list: RecyclerView? = null
        // Only a resumed TemplateListFragment counts, and the loop waits until its list has laid
        // out at least one item.
        waitFor {
            list = page.supportFragmentManager.fragments.filterIsInstance<TemplateListFragment>()
                .firstOrNull { it.isResumed }?.view?.findViewById(R.id.D4)
            (list?.childCount ?: 0) > 0
        }
        // peekNextStartedActivity leaves the intent in place, so the nextStartedActivity call
        // after it can still take it.
        list!!.getChildAt(0).performClick()
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        return editorWithTwoPhotos(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun aTemplateShowsItsLayersWithThePhotosInItsCells() {
        val canvas = openTemplate().requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
        // The cells must hold the photos in the order they were given: red in the first cell, blue
        // in the second.
        assertEquals(listOf(Color.RED, Color.BLUE), cells(canvas).map { it.item.originBitmap!!.getPixel(0, 0) })
        assertEquals(listOf("Hello"), canvas.renderObjects.filterIsInstance<TextRenderObject>().map { it.text })
        // The canvas keeps the template's 720:1280 shape to within 0.01.
        assertEquals(720f / 1280f, canvas.width.toFloat() / canvas.height, 0.01f)
    }

    /**
     * Opens an edit option by clicking its item in the bottom strip. The strip is looked up again
     * on every use rather than kept.
     */
    private fun option(editor: StitchingMakeActivity, option: EditOption) {
        val strip = { editor.requireViewById<android.widget.FrameLayout>(R.id.slot_frame4).getChildAt(0) as? RecyclerView }
        waitFor { (strip()?.childCount ?: 0) > 0 }
        // getChildAt(index) assumes the option's item is laid out at the same child index. An
        // option missing from the adapter gives index -1, and the click then fails on null.
        val index = (strip()!!.adapter as adapter.EditOptionAdapter).data.indexOf(option)
        // Lets 400 ms of posted main-looper work run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        strip()!!.getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The editor the intent starts, once its two cells hold their photos. */
    private fun editorWithTwoPhotos(intent: android.content.Intent): StitchingMakeActivity {
        val editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, intent).setup().get()
        val canvas = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
        // Both conditions are needed: the two cells can exist before their bitmaps are decoded.
        waitFor { cells(canvas).size == 2 && cells(canvas).all { it.item.originBitmap != null } }
        return editor
    }

    /**
     * The default is a two-cell 1x1 SVG layout with rounded corners allowed.
     */
    private fun openLayoutCollage(layout: LayoutEntity = LayoutEntity("2", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg",
            "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg", "1x1", 2, supportRadius = true, sequence = 1, isHeader = false)): StitchingMakeActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditorHolder.instance.layoutCollage(layout)
        StitchingMakeActivity.start(home, listOf(photo(0, Color.RED), photo(1, Color.BLUE)))
        return editorWithTwoPhotos(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun theRatioPickerReshapesTheCanvas() {
        val editor = freeCreation()
        val canvas = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
        option(editor, EditOption.Ratio)
        val root = editor.requireViewById<android.view.ViewGroup>(R.id.photo_container)
        // Searches depth first for the TextView showing the given text and returns its parent, the
        // clickable item row.
        fun find(v: android.view.View, text: String): android.view.View? = when {
            v is android.widget.TextView && v.text == text -> v.parent as android.view.View
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
            else -> null
        }
        find(root, editor.getString(R.string.H1))!!.performClick()
        // Passes once the canvas is laid out and square, the shape the R.string.H1 item selects.
        waitFor { canvas.height > 0 && canvas.width == canvas.height }
    }

    @Test
    fun theLayersPanelReordersAndSelectsLayers() {
        val editor = freeCreation()
        val canvas = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
        // Waits for the canvas's first load so that the two texts are added after it rather than
        // before it.
        waitFor { canvas.renderObjects.isNotEmpty() }
        canvas.addText("A")
        canvas.addText("B")
        val texts = { canvas.renderObjects.filterIsInstance<TextRenderObject>().map { it.text } }
        assertEquals(listOf("A", "B"), texts())

        editor.requireViewById<android.view.View>(R.id.overlay_frame1).performClick()
        // The panel is the grandparent of its list, R.id.Q4.
        val panel = editor.requireViewById<android.view.View>(R.id.Q4).parent.parent as com.quanotra.photoeditor.ui.editor.picker.layers.EditorLayersView
        val list = editor.requireViewById<RecyclerView>(R.id.Q4)
        waitFor { list.childCount > 0 }
        // Row 0 lists the last-added layer, B, so this click selects B and closes the panel.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("B", (canvas.curSelectedObj as TextRenderObject).text)
        assertTrue(!panel.isShown)
        // dragging the top row (B) onto the next (A)
        editor.requireViewById<android.view.View>(R.id.overlay_frame1).performClick()
        waitFor { list.childCount > 0 }
        // moveLayer returns true when the move is made, and the canvas order becomes B before A.
        assertTrue(panel.moveLayer(0, 1))
        assertEquals(listOf("B", "A"), texts())
    }

    @Test
    fun theExitPanelCancelsThenExits() {
        val editor = openLayoutCollage()
        // Back opens the exit panel. Its x button closes only the panel and leaves the editor
        // running, and its m button finishes the editor.
        editor.onBackPressed()
        editor.requireViewById<android.view.View>(R.id.x).performClick()
        assertEquals(null, editor.findViewById<android.view.View>(R.id.x))
        assertTrue(!editor.isFinishing)
        editor.onBackPressed()
        editor.requireViewById<android.view.View>(R.id.m).performClick()
        assertTrue(editor.isFinishing)
    }

    @Test
    fun backClosesTheOpenPanelBeforeTheExitPanel() {
        val editor = freeCreation()
        option(editor, EditOption.Ratio)
        val panels = editor.requireViewById<android.view.ViewGroup>(R.id.photo_container)
        // The Ratio panel is the only child of photo_container. The first back press removes it
        // and leaves the editor open, and only the second press shows the exit panel.
        assertEquals(1, panels.childCount)
        editor.onBackPressed()
        assertEquals(0, panels.childCount)
        assertTrue(!editor.isFinishing)
        editor.onBackPressed()
        assertTrue(editor.requireViewById<android.view.View>(R.id.x).isShown)
    }

    /** The home's free creation: the editor with no photos. */
    private fun freeCreation(): StitchingMakeActivity {
        // Unlike the other entries, this one does not wait for any content; callers wait for what
        // they need.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditorHolder.instance.freeCollage()
        StitchingMakeActivity.start(home)
        return Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun layoutPicker(editor: StitchingMakeActivity): android.view.ViewGroup {
        option(editor, EditOption.Layout)
        // The cast checks that the panel the Layout option opens is an EditorLayoutPicker.
        return editor.requireViewById<android.view.ViewGroup>(R.id.photo_container).getChildAt(0) as com.quanotra.photoeditor.ui.editor.picker.layout.EditorLayoutPicker
    }

    /**
     * Collects every view of the given type in pre-order, each parent before its children. Tests
     * rely on this order when they take .last() or destructure the results.
     */
    private fun <T> find(v: android.view.View, type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(v) }?.cast(v)) + (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), type) } }.orEmpty()

    /** A two-photo 1x1 layout as the layout page lists it (scanned, its corner radius limit read from its cells). */
    private fun layout(name: String): LayoutEntity {
        // The scan stores each ratio's list sorted, 1x1 before 9x16.
        waitFor { graphic.LayoutIconProvider.getLayoutIconByCategory("9x16").isNotEmpty() }
        // first throws if the 1x1 list has no entry with that id.
        return graphic.LayoutIconProvider.getLayoutIconByCategory("1x1").first { it.id == "ic_grid_r1x1_n2_$name.svg" }
    }

    @Test
    fun switchingTheLayoutMovesTheCellsAndKeepsThePhotos() {
        val editor = openLayoutCollage(layout("r0_1"))
        val canvas = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
        // The last RecyclerView in pre-order is the picker's list of layouts.
        val list = find(layoutPicker(editor), RecyclerView::class.java).last()
        waitFor { list.childCount == 2 }
        list.getChildAt(1).performClick() // the two photos side by side
        // On a 300x300 canvas the two columns split the width evenly: 0–150 and 150–300.
        val columns = listOf(android.graphics.RectF(0f, 0f, 150f, 300f), android.graphics.RectF(150f, 0f, 300f, 300f))
        // maskDstRect is compared exactly, and the photos must be decoded again after the switch.
        waitFor { cells(canvas).map { it.item.maskDstRect } == columns && cells(canvas).all { it.item.originBitmap != null } }
        assertEquals(listOf(Color.RED, Color.BLUE), cells(canvas).map { it.item.originBitmap!!.getPixel(0, 0) })
    }

    @Test
    fun theBorderAndCornerSlidersSpaceAndRoundTheCells() {
        val editor = openLayoutCollage(layout("r1_2")) // side by side, with round corners
        val canvas = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
        val picker = layoutPicker(editor)
        // Tapping the Border tab shows the two sliders. Pre-order puts the corner slider before
        // the border slider, and the destructuring below depends on that.
        find(picker, android.widget.TextView::class.java).first { it.text == "Border" }.performClick()
        waitFor { find(picker, com.quanotra.photoeditor.widget.AppSeekBar::class.java).size == 2 }
        val (corner, border) = find(picker, com.quanotra.photoeditor.widget.AppSeekBar::class.java)
        fun drag(bar: android.widget.SeekBar, vararg xs: Float) {
            // Every event shares one timestamp. The drag starts at the middle of the bar, 5 px
            // down.
            val t = android.os.SystemClock.uptimeMillis()
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, bar.width / 2f, 5f, 0))
            xs.forEach { bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, it, 5f, 0)) }
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, xs.last(), 5f, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        drag(border, border.width.toFloat(), 0f) // to the widest edge scale 1.2, then to the narrowest 0.8
        assertEquals(0.8f, canvas.edgeScale, 0.001f)
        val (left, right) = cells(canvas).map { it.item.maskDstRect }
        // Worked example: each cell loses 0.2 × 150 = 30 px of width, 15 px on each side. The left
        // cell's right edge moves in 15 px and the right cell's left edge moves in 15 px, so the
        // gap is 30 px.
        assertEquals(0.2f * 150f, right.left - left.right, 0.01f) // each 150x300 cell shrinks by a fifth about its centre
        drag(corner, corner.width.toFloat()) // the layout's largest radius: half the short side, 75
        assertEquals(75f * canvas.baseScale, canvas.layoutRadius, 0.01f)
        // Worked example: 75 × 0.8 edge scale = 60 for each cell's mask.
        assertEquals(listOf(60f, 60f), cells(canvas).map { (it.item.mask as layer.Mask.CustomMask).radius }) // scaled by the edge scale
    }

    @Test
    fun photosAddedFromTheStripBecomeNewLayers() {
        com.blankj.utilcode.util.Utils.init(app) // what the utilcode provider of the manifest does; the canvas reads the screen size through it
        val editor = openTemplate()
        val canvas = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
        option(editor, EditOption.AddPhoto)
        val added = arrayOf(photo(2, Color.GREEN), photo(3, Color.YELLOW))
        // Answers the gallery request that AddPhoto started, with the two new Media in an array
        // under "gallery_result".
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            android.content.Intent().putExtra("gallery_result", added))
        // Added layers are found by the pick prefix of their file names.
        val layers = { canvas.renderObjects.filterIsInstance<ImageRenderObject>().filter { it.name.orEmpty().startsWith("pick") } }
        waitFor { layers().size == 2 }
        // The colours are compared as a set, so the order of the new layers is not checked.
        assertEquals(setOf(Color.GREEN, Color.YELLOW), layers().map { it.item.originBitmap!!.getPixel(0, 0) }.toSet())
    }

    @Test
    fun theGuideShowsAfterTheFirstLayoutLoadsOnly() {
        val guide = { editor: StitchingMakeActivity -> editor.supportFragmentManager.findFragmentByTag("GuideDialog") }
        val first = openLayoutCollage()
        // Opening the first editor shows the guide and clears the preference that asks for it.
        // Because the preference stays cleared within this test, the second editor shows no guide.
        waitFor { guide(first) != null }
        val ok = (guide(first) as ui.dialog.EditorGuideDialog).binding.ok
        assertTrue(ok.height > 0 && ok.text.isNotEmpty()) // the button that closes it shows its word
        assertTrue(!com.quanotra.photoeditor.common.AppPrefs.needShowEditorGuide())
        val second = openLayoutCollage()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, guide(second))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the cell's picture is drawn into the animation's image file
    fun anAnimatedTemplateLoadsItsLottieAndItsPreviewHidesTheEditingBars() {
        KeyValueStore.initialize(app)
        FilterCacheChecker.setUp(app)
        // Loads the server modules synchronously, so diyDynamicWallpaperTemplates is ready to read
        // on the next line.
        StandIn.fetchModules()
        val row = (HomeRepository2.diyDynamicWallpaperTemplates!!.first() as WallpaperCategoryRow).list!!.rows[0] as TemplateRow // a DIY live wallpaper
        // The template must be cached before templateCollage, because the editor reads it from the
        // cache.
        FilterCacheChecker.downloadTemplate(row.template.resourceUrl, row.template.resourceUrl)
        waitFor { FilterCacheChecker.hasTemplateCache(row.template.resourceUrl) }
        EditorHolder.instance.templateCollage(row)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        StitchingMakeActivity.start(home, listOf(photo(0, Color.RED)))
        val editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val canvas = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
        val lottie = find(canvas, com.airbnb.lottie.LottieAnimationView::class.java).single()
        waitFor { cells(canvas).size == 1 && lottie.composition != null }
        assertEquals(10f, lottie.composition!!.durationFrames, 0.02f)
        // A second after its first layout the editor applies the animation: it copies the animation's images to its work folder
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))
        // and draws the cell, the user's red photo, into the image the animation's layer shows
        val image = File(app.cacheDir, editor.viewModel.lottieTmpDir + "/edit_photo.png")
        // decodeFile returns null while the image is not yet written, which counts as not red.
        val red = { BitmapFactory.decodeFile(image.path)?.let { it.getPixel(it.width / 2, it.height / 2) == Color.RED } == true }
        waitFor(red)
        // Deleting the image means the later red() check can pass only if the preview writes it
        // again.
        image.delete()

        // The animation loops, so from here frames run only as the test moves the clock (else the looper is never idle)
        ShadowChoreographer.setPaused(true)
        editor.requireViewById<android.view.View>(R.id.overlay_frame2).performClick() // the preview option
        // Each step advances the looper by 17 ms of virtual time and sleeps 10 ms of real time, so
        // work on other threads can finish.
        val frame = { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17)); Thread.sleep(10) }
        // Takes at most 100 steps and stops as soon as editMode reaches 6.
        repeat(100) { if (canvas.editMode != 6) frame() }
        assertEquals(6, canvas.editMode)
        assertTrue(!editor.requireViewById<android.view.View>(R.id.toolbar_container).isShown)
        assertTrue(lottie.isShown)
        // The preview draws it there anew, and plays the animation
        assertTrue(red())
        // At least two different frames across 12 steps show that the animation is playing.
        assertTrue((1..12).map { frame(); lottie.frame }.toSet().size > 1)
    }

    @Test
    fun anAnimatedTemplateWithoutLayersGetsOnlyItsAnimationPlaceholder() {
        val layers = mutableListOf<RenderObject>()
        // A template with an animation and no layers yields exactly one layer, the placeholder.
        TemplateLayerConverter().convertToLayers(app, false, Template(720f, 1280f, lottie = Lottie("data.json")),
            emptyList(), layers, HashMap(), 1f, 0f, 0f)
        assertEquals("lottie_placehold", layers.single().name)
    }
}
