/*
 * Builds a LiCoWaStitchingView in a bare activity at a chosen square size and applies a two-cell
 * 1x1 layout parsed from bundled SVG assets. It fills the layout with a red and a blue photo, then
 * checks cell rectangles, loaded bitmaps and rendered pixels. The second test saves a draft from a
 * 300-pixel canvas and restores it onto a 150-pixel one, checking that the cells scale and the
 * photos reload from their paths. Native graphics mode gives real bitmap pixels and PNG encoding,
 * and the main looper is idled after each apply and restore so their posted work completes.
 */
package com.quanotra.photoeditor.widget.editor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.widget.FrameLayout
import app.canvas.LayoutEntity
import app.template.SvgTemplateProvider
import layer.Template
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import render.ImageRenderObject
import java.io.File

/** A two-cell layout with two photos gives a canvas whose cells show those photos. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StitchingCanvasTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Writes a 30x60 single-colour PNG to the cache and returns its path. At 1:2 the photo is
     * taller than a 300x150 cell, so it overflows.
     */
    private fun photo(name: String, color: Int) = File(context.cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.absolutePath

    /**
     * The exact square size set in the layout params fixes the cell rectangles. For example, 300
     * splits into halves 150 tall.
     */
    private fun canvas(size: Int): LiCoWaStitchingView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = LiCoWaStitchingView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(size, size)) })
        return view
    }

    private fun twoPhotoLayout(): Template {
        val entity = LayoutEntity("2", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg", "layout_svg/1x1/pic_grid_r1x1_n2_r0_1.svg",
            "1x1", 2, supportRadius = true, sequence = 1, isHeader = false)
        val template = SvgTemplateProvider.parseLayoutEntityToTemplate(context.assets, entity)!!
        val photos = listOf(photo("red.png", Color.RED), photo("blue.png", Color.BLUE))
        // as the editor's view model hands the picked photos to the layout's mask cells
        template.layers!!.filter { it.mask != null }.forEachIndexed { i, layer -> layer.imagePath = photos[i] }
        return template
    }

    /**
     * Cell render objects in render order, keeping only those with a mask.
     */
    private fun cells(view: LiCoWaStitchingView) =
        view.renderObjects.filterIsInstance<ImageRenderObject>().filter { it.item.mask != null }

    private fun render(view: LiCoWaStitchingView): Bitmap {
        var rendered: Bitmap? = null
        // makeBitmap suspends. Launching it unconfined runs it on this thread until its first
        // suspension, and idling the main looper lets any main-thread continuation finish before
        // the result is read.
        GlobalScope.launch(Dispatchers.Unconfined) { rendered = view.makeBitmap() }
        shadowOf(Looper.getMainLooper()).idle()
        return rendered!!
    }

    @Test
    fun layoutCellsHoldThePhotosAndRenderThem() {
        val view = canvas(300)
        view.applyTemplate(twoPhotoLayout())
        shadowOf(Looper.getMainLooper()).idle()

        // The two cells split the 300 square into a top half and a bottom half.
        assertEquals(listOf(RectF(0f, 0f, 300f, 150f), RectF(0f, 150f, 300f, 300f)), cells(view).map { it.item.originDstRect })
        // Pixel 0,0 of each loaded bitmap shows which photo each cell holds.
        assertEquals(listOf(Color.RED, Color.BLUE), cells(view).map { it.item.originBitmap!!.getPixel(0, 0) })
        assertEquals(2, view.editImageCount)
        val bitmap = render(view)
        assertEquals(listOf(300, 300), listOf(bitmap.width, bitmap.height))
        // the tall photos overflow their cells; each cell shows only its own photo
        assertEquals(listOf(Color.RED, Color.BLUE), listOf(bitmap.getPixel(150, 70), bitmap.getPixel(150, 230)))
    }

    @Test
    fun draftRestoredOnASmallerCanvasLoadsThePhotosIntoScaledCells() {
        val view = canvas(300)
        view.applyTemplate(twoPhotoLayout())
        shadowOf(Looper.getMainLooper()).idle()
        // The draft is taken while the cells still hold their bitmaps.
        val draft = view.createDraft(0)!!
        // a draft read back from disk names its photos by path only
        cells(view).forEach { it.item.originBitmap = null }

        // A second canvas at half the size, idled so that its layout pass runs before the draft is
        // applied.
        val restored = canvas(150)
        shadowOf(Looper.getMainLooper()).idle()
        restored.restoreFromDraft(draft)
        shadowOf(Looper.getMainLooper()).idle()

        // Cells scale with the canvas: going from 300 to 150 halves every rectangle.
        assertEquals(listOf(RectF(0f, 0f, 150f, 75f), RectF(0f, 75f, 150f, 150f)), cells(restored).map { it.item.originDstRect })
        val bitmap = render(restored)
        // Points 35 and 115 fall in the top and bottom halves of 150, just as 70 and 230 do for
        // 300.
        assertEquals(listOf(Color.RED, Color.BLUE), listOf(bitmap.getPixel(75, 35), bitmap.getPixel(75, 115)))
    }
}
