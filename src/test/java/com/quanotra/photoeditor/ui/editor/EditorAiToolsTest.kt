package com.quanotra.photoeditor.ui.editor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.canvas.LayoutEntity
import app.gallery.Media
import com.blankj.utilcode.util.Utils
import cn.hzw.doodle.DoodleView
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
import server.StandIn
import server.StandInServer
import ui.dialog.SeamlessRemovalDialog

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
            val bitmap = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            for (x in 10 until 20) for (y in 20 until 40) bitmap.setPixel(x, y, Color.RED)
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Media(i.toLong(), Uri.fromFile(file), file.name, mineType = "image/png", width = 30, height = 60)
        }
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditorHolder.instance.layoutCollage(LayoutEntity("2", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg",
            "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg", "1x1", 2, supportRadius = true, sequence = 1, isHeader = false))
        StitchingMakeActivity.start(home, photos)
        editor = Robolectric.buildActivity(StitchingMakeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        idleUntil { cells().size == 2 && cells().all { it.item.originBitmap != null } }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun cells() = editor.requireViewById<LiCoWaStitchingView>(R.id.stitching_view)
        .renderObjects.filterIsInstance<ImageRenderObject>().filter { it.item.mask != null }

    private fun idleUntil(ms: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) // the removal waits 2 s before its request
            Thread.sleep(10)
        }
    }

    private fun lists(view: View): List<RecyclerView> =
        if (view is RecyclerView) listOf(view) else (view as? ViewGroup)?.children?.flatMap { lists(it) }?.toList().orEmpty()

    /** The AI button, then the tool at [position] of the AI picker (cut-out, removal, beautify, enhance). */
    private fun pickAiTool(position: Int) {
        val lists = { lists(editor.requireViewById(R.id.photo_container)) }
        // the button first closes the image options when a photo is selected
        while (lists().isEmpty()) {
            editor.requireViewById<View>(R.id.icon_image1).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val list = lists().single()
        list.measure(0, 0)
        list.layout(0, 0, 4000, 400)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun cutoutReplacesThePhotoWithTheServersResult() {
        pickAiTool(0)
        val photo = cells().first()
        idleUntil { photo.item.replaceBitmap != null }
        val cut = photo.item.replaceBitmap!!
        assertEquals(Color.TRANSPARENT, cut.getPixel(0, 0))
        assertEquals(Color.RED, cut.getPixel(15, 30))
    }

    @Test
    fun paintedObjectIsRemovedAndCountsOneAiUse() {
        val left = AppPrefs.todayAIUsageLeft
        pickAiTool(1)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = editor.supportFragmentManager.findFragmentByTag("SeamlessRemovalDialog") as SeamlessRemovalDialog
        idleUntil { dialog.binding.fifthFrameLayout.getChildAt(0) is DoodleView }
        // paint over the red square
        val doodle = dialog.binding.fifthFrameLayout.getChildAt(0) as DoodleView
        doodle.layout(0, 0, 30, 60)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 12f, MotionEvent.ACTION_MOVE to 18f, MotionEvent.ACTION_UP to 18f).forEach { (action, x) ->
            doodle.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 30f, 0))
        }
        dialog.binding.fourthFrameLayout.performClick()

        val photo = cells().first()
        idleUntil { photo.item.replaceBitmap != null }
        assertEquals(Color.WHITE, photo.item.replaceBitmap!!.getPixel(15, 30))
        assertEquals(left - 1, AppPrefs.todayAIUsageLeft)
        idleUntil(1000) { false }
        assertEquals(null, editor.supportFragmentManager.findFragmentByTag("SeamlessRemovalDialog"))
    }
}
