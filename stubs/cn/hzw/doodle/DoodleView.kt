/*
 * Stand-in for Doodle's (cn.hzw.doodle, not served) DoodleView: shows the bitmap fitted and
 * centred in the view with the painted strokes over it. Strokes are kept in the bitmap's
 * coordinates (a stroke's width is the pen size on screen), so drawing them onto a canvas of the
 * bitmap's size gives the painted mask. The listener hears onReady once the view has a size.
 * The magnifier is not drawn; its scale and switch are kept.
 */
package cn.hzw.doodle

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import cn.hzw.doodle.core.IDoodle

interface IDoodleListener {
    fun onReady(doodle: IDoodle?)
    fun onSaved(doodle: IDoodle?, doodleBitmap: Bitmap?, callback: Runnable)
}

/**
 * In this stub optimizeDrawing is accepted but ignored, and onDraw repaints every stroke each
 * time. The library uses the flag to choose its own optimised drawing.
 */
@SuppressLint("ViewConstructor")
class DoodleView(
    context: Context,
    private val bitmap: Bitmap,
    optimizeDrawing: Boolean,
    private val listener: IDoodleListener?
) : View(context), IDoodle {
    private val items = ArrayList<DoodlePath>()
    private val redoItems = ArrayList<DoodlePath>()
    private var size = 6f
    private var pen = DoodlePen.BRUSH
    private var shape = DoodleShape.HAND_WRITE
    private var color = DoodleColor(Color.RED)
    private var scale = 1f
    private var offsetX = 0f
    private var offsetY = 0f
    private var ready = false
    private var detector: DoodleTouchDetector? = null
    var zoomerScale = 1f
        private set
    var isZoomerEnabled = false
        private set
    var isDrawableOutside = false
        private set
    internal var drawing: DoodlePath? = null
        set(value) {
            field = value
            invalidate()
        }

    val allItem: List<DoodlePath> get() = ArrayList(items)
    val itemCount: Int get() = items.size
    val redoItemCount: Int get() = redoItems.size

    /** The bitmap with the strokes painted on it. */
    val doodleBitmap: Bitmap
        get() {
            val out = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val layer = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            Canvas(layer).also { c -> items.forEach { it.draw(c) } }
            Canvas(out).drawBitmap(layer, 0f, 0f, null)
            return out
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w == 0 || h == 0) return
        scale = minOf(w.toFloat() / bitmap.width, h.toFloat() / bitmap.height)
        offsetX = (w - bitmap.width * scale) / 2
        offsetY = (h - bitmap.height * scale) / 2
        if (!ready) {
            ready = true
            listener?.onReady(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.translate(offsetX, offsetY)
        canvas.scale(scale, scale)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        val layer = canvas.saveLayer(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), null)
        items.forEach { it.draw(canvas) }
        drawing?.draw(canvas)
        canvas.restoreToCount(layer)
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        detector?.onTouchEvent(event) ?: super.onTouchEvent(event)

    fun setDefaultTouchDetector(detector: DoodleTouchDetector) {
        this.detector = detector
    }

    fun enableZoomer(enable: Boolean) {
        isZoomerEnabled = enable
    }

    fun clear() {
        items.clear()
        redoItems.clear()
        invalidate()
    }

    internal fun toX(x: Float) = (x - offsetX) / scale
    internal fun toY(y: Float) = (y - offsetY) / scale
    internal fun isInside(x: Float, y: Float) = x >= 0 && y >= 0 && x < bitmap.width && y < bitmap.height
    internal fun newPath() = DoodlePath(pen, color, size / scale)
    internal fun refresh() = invalidate()

    internal fun addItem(item: DoodlePath) {
        items.add(item)
        redoItems.clear()
        invalidate()
    }

    override fun setSize(size: Float) {
        this.size = size
    }

    override fun setPen(pen: DoodlePen) {
        this.pen = pen
    }

    /**
     * The shape is only stored in this stub, so every new path is hand-written whatever is set.
     * The library also draws other shapes, such as lines and arrows.
     */
    override fun setShape(shape: DoodleShape) {
        this.shape = shape
    }

    override fun setColor(color: DoodleColor) {
        this.color = color
    }

    override fun getColor() = color

    override fun setZoomerScale(scale: Float) {
        zoomerScale = scale
    }

    override fun setIsDrawableOutside(drawableOutside: Boolean) {
        isDrawableOutside = drawableOutside
    }

    override fun undo(): Boolean {
        if (items.isEmpty()) return false
        redoItems.add(items.removeAt(items.size - 1))
        invalidate()
        return true
    }

    override fun redo(step: Int): Boolean {
        if (redoItems.isEmpty()) return false
        repeat(minOf(step, redoItems.size)) { items.add(redoItems.removeAt(redoItems.size - 1)) }
        invalidate()
        return true
    }
}
