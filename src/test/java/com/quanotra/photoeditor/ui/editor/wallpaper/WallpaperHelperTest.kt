package com.quanotra.photoeditor.ui.editor.wallpaper

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import android.provider.MediaStore
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.ClickUtils
import app.util.VideoAlbumSaver
import app.video.VideoPlayer
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.showWindow
import com.quanotra.photoeditor.startMain
import com.quanotra.photoeditor.ui.editor.EditOption
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import com.quanotra.photoeditor.ui.editor.result.StitchingMakeResultActivity
import com.quanotra.photoeditor.ui.template.TemplateListFragment
import com.quanotra.photoeditor.ui.template.WallpaperFragment
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import server.StandIn
import server.waitFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import ui.FrameProvider
import ui.VideoEncoder

/** DIY wallpapers from the wallpaper tab: saved to the gallery and set as the phone's wallpaper; the live wallpaper draws the chosen work. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperHelperTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds one instance per test, so every test gets a new temporary directory and server,
     * which tearDown stops.
     */
    private val server = StandIn.start(Files.createTempDirectory("stand-in"))

    @After
    fun tearDown() {
        // Drops the encoders that the video tests registered through ShadowMediaCodec.
        ShadowMediaCodec.clearCodecs()
        // Stops the global Koin context so the next test's application can start one afresh.
        stopKoin()
        server.stop()
    }

    /** The first item of the wallpaper tab's category [name], tapped: the editor it opens, once its canvas holds the template. */
    private fun openFirstItem(name: Int): StitchingMakeActivity {
        StandIn.fetchModules()
        val main = startMain()
        main.selectTab(1)
        var page: WallpaperFragment? = null
        // Tab 1's page is found by the pager's fragment tag "f1". The wait ends once its binding
        // exists and its tab layout shows four categories.
        waitFor { page = main.supportFragmentManager.findFragmentByTag("f1") as WallpaperFragment?; page?.bindingOrNull()?.tabLayout?.tabCount == 4 }
        val tabs = page!!.binding.tabLayout
        // single fails if no tab, or more than one tab, carries the category's title, so a renamed
        // or duplicated category fails here instead of opening the wrong list.
        val index = (0 until tabs.tabCount).single { tabs.getTabAt(it)!!.text == main.getString(name) }
        tabs.getTabAt(index)!!.select()
        var list: RecyclerView? = null
        waitFor {
            val pager = page!!.binding.viewPager
            // Child pages are tagged "f" plus the adapter's item id. The list only counts once the
            // pager sits on that index and the fragment is resumed, so a neighbouring page's list
            // is never taken.
            list = (page!!.childFragmentManager.findFragmentByTag("f" + pager.adapter!!.getItemId(index)) as TemplateListFragment?)
                ?.takeIf { pager.currentItem == index && it.isResumed }?.view?.findViewById(R.id.D4)
            (list?.childCount ?: 0) > 0
        }
        // Tapping the first template card starts the editor from main, which Robolectric records
        // instead of launching.
        list!!.getChildAt(0).performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        // Consumes the recorded intent and builds a real editor from it, taken through setup to
        // resumed.
        val editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        showWindow(editor)
        // The editor is ready once its view model holds its options and image_middle, the view
        // that apply clicks, is on screen.
        waitFor { editor.viewModel.editOptions.isNotEmpty() && editor.requireViewById<View>(R.id.image_middle).isShown }
        return editor
    }

    /** Saves the work (the save word); the page it opens. */
    private fun save(editor: StitchingMakeActivity): android.content.Intent {
        // editor_title_text acts as the save control, and the result screen must be the next
        // activity started.
        editor.requireViewById<View>(R.id.editor_title_text).performClick()
        waitFor { shadowOf(editor).peekNextStartedActivity() != null }
        val result = shadowOf(editor).nextStartedActivity
        // Only the class name is checked; callers read extras such as key_uri from the returned
        // intent.
        assertEquals(StitchingMakeResultActivity::class.java.name, result.component!!.className)
        return result
    }

    /** The apply view (the editor drops a click within 500 ms of the last one). */
    private fun apply(editor: StitchingMakeActivity) {
        // lastClickTime is a static field (hence the null receiver), reset to 0 so the click right
        // after save is not dropped as a double click.
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        editor.requireViewById<View>(R.id.image_middle).performClick()
    }

    @Test
    fun aDiyWallpaperIsSavedAsAPictureAndSetOnWallpaperManager() {
        val editor = openFirstItem(R.string.diy_wallpaper)
        // The still category sets editType 8 and this option order; the live category below sets 7
        // and a different order.
        assertEquals(8, EditorHolder.instance.editType)
        assertEquals(listOf(EditOption.AddPhoto, EditOption.Adjust, EditOption.Filter, EditOption.Sticker, EditOption.Background, EditOption.ReplacePhoto),
            editor.viewModel.editOptions)

        save(editor)
        // single also proves that saving made exactly one MediaStore insert, into images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(editor.contentResolver).insertStatements.single().uri)
        apply(editor)
        // A lambda so that waitFor re-reads the system wallpaper bitmap on every poll.
        val wallpaper = { shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) }
        waitFor { wallpaper() != null }
        assertEquals(Color.parseColor("#7e2553"), wallpaper()!!.getPixel(2, 2)) // the template's background
    }

    @Test
    fun aDiyLiveWallpaperIsSavedAsAVideoAndPlaysAsTheLiveWallpaper() {
        // the device's AVC encoder: Robolectric's codec passes each YUV frame through
        val avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1920)
        // The encoder's capability lists one color format, semi-planar YUV 420, at 1920 by 1920.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                    .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build()
            ).build()
        )
        // Both buffer sizes are 4,000,000 bytes.
        ShadowMediaCodec.addEncoder("avc.encoder", ShadowMediaCodec.CodecConfig(4_000_000, 4_000_000) { input, output -> output.put(input) })
        val editor = openFirstItem(R.string.diy_dynamic_wallpaper)
        assertEquals(7, EditorHolder.instance.editType)
        assertEquals(listOf(EditOption.AddPhoto, EditOption.Background, EditOption.Adjust, EditOption.ReplacePhoto, EditOption.Filter, EditOption.Sticker),
            editor.viewModel.editOptions)

        // key_uri holds a file path rather than a content URI; it is opened with File here and
        // compared with a path below.
        val video = save(editor).getStringExtra("key_uri")!!
        assertTrue(video.endsWith(".mp4") && File(video).length() > 0)
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, shadowOf(editor.contentResolver).insertStatements.single().uri)
        apply(editor)
        waitFor { shadowOf(editor).peekNextStartedActivity() != null }
        val chooser = shadowOf(editor).nextStartedActivity
        // Applying a live work opens the system live wallpaper chooser, aimed at this app's
        // service, instead of setting a bitmap.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(LiCoWaWallpaperService::class.java.name,
            chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, android.content.ComponentName::class.java)!!.className)

        // A fresh engine picks up the saved video when its surface is created. player is a private
        // field, so it is reached by reflection.
        val engine = Robolectric.setupService(LiCoWaWallpaperService::class.java).onCreateEngine()
        engine.onSurfaceCreated(holder(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
        val player = engine.javaClass.getDeclaredField("player").apply { isAccessible = true }.get(engine) as VideoPlayer
        // The media item's path equals the saved file's path, so the engine plays the exact file
        // that was saved.
        assertEquals(video, player.getExoPlayer().currentMediaItem!!.localConfiguration!!.uri.path)
    }

    @Test
    fun aSavedVideoIsDatedInSecondsInTheGallery() {
        // 100 zero bytes are enough, since only the MediaStore row is checked.
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(100)) }
        assertTrue(VideoAlbumSaver.saveVideoToAlbum(app, clip.path))
        val row = shadowOf(app.contentResolver).insertStatements.single().contentValues
        // DATE_ADDED is compared in seconds, within a 60 second delta. A value in milliseconds
        // would be about 1000 times larger and fail.
        assertEquals(System.currentTimeMillis() / 1000.0, row.getAsLong(MediaStore.MediaColumns.DATE_ADDED).toDouble(), 60.0)
    }

    /** Encodes [frames], then nulls (as a canvas without its animation gives), as a [size]-frame video on an AVC encoder taking [colorFormat]; the file, or null while still encoding after 10 s. */
    private fun encode(colorFormat: Int, size: Int, vararg frames: Bitmap): File? {
        val avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1920)
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true).setColorFormats(intArrayOf(colorFormat)).build()).build())
        ShadowMediaCodec.addEncoder("avc.encoder", ShadowMediaCodec.CodecConfig(4_000_000, 4_000_000) { input, output -> output.put(input) })
        val out = File(app.cacheDir, "encoded.mp4")
        // A scope of its own, so the children joined below are only the jobs the encoder starts in
        // it.
        val scope = CoroutineScope(Job())
        VideoEncoder(scope, object : FrameProvider<Bitmap> {
            private val left = frames.iterator()
            // size is the frame count the encoder asks for and may exceed the frames given; next
            // then yields null.
            override fun size() = size
            override fun next() = if (left.hasNext()) left.next() else null
            override fun progress(progress: Float) {}
        }, out).start()
        // Returns null if the joins run past 10,000 ms, which fails the callers' assertNotNull or
        // their !!.
        return runBlocking { withTimeoutOrNull(10_000) { scope.coroutineContext.job.children.forEach { it.join() }; out } }
    }

    @Test
    fun aVideoWhoseFramesRunOutEarlyIsStillFinished() {
        // 30 frames are asked for and one is supplied, so 29 calls to next return null; getting a
        // file back means encoding still ended.
        assertNotNull(encode(CodecCapabilities.COLOR_FormatYUV420SemiPlanar, 30, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun aPackedPlanarEncoderGetsTheLumaPlaneThenEachChromaPlane() {
        val red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val frame = encode(CodecCapabilities.COLOR_FormatYUV420PackedPlanar, 1, red)!!.readBytes()
        // A 4 by 4 frame gives 16 luma bytes, then one byte per 2 by 2 block for each chroma
        // plane: 4 U, then 4 V, 24 in all. Bytes are masked with 0xFF because Kotlin bytes are
        // signed.
        assertEquals(List(16) { 82 } + List(4) { 90 } + List(4) { 240 }, frame.map { it.toInt() and 0xFF }) // Y, U, V of red
    }

    /** A wallpaper surface drawing into [surface]. */
    private fun holder(surface: Bitmap) = object : SurfaceHolder {
        // Both lockCanvas overloads draw straight into the bitmap, so the tests read what the
        // engine drew from its pixels; unlockCanvasAndPost has nothing to post.
        override fun lockCanvas() = Canvas(surface)
        override fun lockCanvas(dirty: Rect?) = Canvas(surface)
        override fun unlockCanvasAndPost(canvas: Canvas) {}
        override fun addCallback(callback: SurfaceHolder.Callback?) {}
        override fun removeCallback(callback: SurfaceHolder.Callback?) {}
        override fun isCreating() = false
        override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
        // No real Surface exists, and the frame is fixed at 100 by 100 to match the bitmaps the
        // tests pass in.
        override fun getSurface(): Surface? = null
        override fun getSurfaceFrame() = Rect(0, 0, 100, 100)
    }

    @Test
    fun liveWallpaperDrawsTheChosenImage() {
        val work = File(app.cacheDir, "work.png")
        // The image is 40 by 80, yet red must reach the surface's corner (99, 99), so the engine
        // draws it beyond its own size to cover the 100 by 100 surface.
        work.outputStream().use { Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // wallpaperPath is a static setting that the engine reads when its surface is created.
        WallpaperEditor.wallpaperPath = work.absolutePath
        val surface = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        Robolectric.setupService(LiCoWaWallpaperService::class.java).onCreateEngine().onSurfaceCreated(holder(surface))
        assertEquals(Color.RED, surface.getPixel(99, 99))
    }
}
