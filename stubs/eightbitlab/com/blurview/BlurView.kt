/*
 * Stand-in for BlurView (eightbitlab.com.blurview, not served here): a FrameLayout that draws a
 * blurred, downscaled copy of what its root view shows behind it, under its own children.
 */
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), BlurViewFacade {

    private var rootView: ViewGroup? = null
    private var algorithm: BlurAlgorithm? = null
    private var frameClear: Drawable? = null
    private var radius = 16f
    private var drawing = false

    fun setupWith(root: ViewGroup, algorithm: BlurAlgorithm): BlurViewFacade {
        this.algorithm?.destroy()
        rootView = root
        this.algorithm = algorithm
        setWillNotDraw(false)
        invalidate()
        return this
    }

    override fun setFrameClearDrawable(drawable: Drawable?): BlurViewFacade = apply { frameClear = drawable }

    override fun setBlurRadius(radius: Float): BlurViewFacade = apply { this.radius = radius }

    override fun draw(canvas: Canvas) {
        if (drawing) return // the root draws this view again while it is captured
        val root = rootView
        val blur = algorithm
        if (root != null && blur != null && width > 0 && height > 0) {
            val bitmap = Bitmap.createBitmap(
                (width / SCALE).toInt().coerceAtLeast(1), (height / SCALE).toInt().coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
            val own = IntArray(2).also { getLocationInWindow(it) }
            val base = IntArray(2).also { root.getLocationInWindow(it) }
            val capture = Canvas(bitmap)
            capture.scale(1 / SCALE, 1 / SCALE)
            capture.translate((base[0] - own[0]).toFloat(), (base[1] - own[1]).toFloat())
            frameClear?.let { it.setBounds(0, 0, root.width, root.height); it.draw(capture) }
            drawing = true
            try { root.draw(capture) } finally { drawing = false }
            val blurred = blur.blur(bitmap, radius / SCALE)
            canvas.save()
            canvas.scale(SCALE, SCALE)
            canvas.drawBitmap(blurred, 0f, 0f, null)
            canvas.restore()
        }
        super.draw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        algorithm?.destroy()
    }

    private companion object {
        const val SCALE = 6f
    }
}
