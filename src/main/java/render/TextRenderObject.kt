/*
 * Draws one line of styled text inside a movable, rotatable rectangle on the editor canvas, and
 * snaps that rectangle to a center point while it is dragged. The constructor fields are the
 * serialized style. onCreate builds the rectangles from the base geometry. Each onRender reads the
 * view's base scale and cached typeface, sizes the paint, then draws an optional background and
 * the text, rotated about the rectangle's center. trySnap, postTranslate and renderSnapLine share
 * the needSnapCenter flags to hold the text on a center line and mark it. refresh and
 * afterScaleDrawDstRect rebuild the rectangle when the display or the scale changes.
 */
package render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.view.Gravity
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlin.math.abs
import kotlin.math.roundToInt
import layer.LayerGradient
import layer.RenderSnapshot

@Serializable
data class TextRenderObject(
    var typeFaceId: Int = 0,
    var alpha: Int = 100,
    var bgAlpha: Int = 100,
    var color: Int = Color.WHITE,
    var text: String? = "",
    var fontSize: Float = 0f,
    var fontWeight: Int = 0,
    var fontFamily: String? = null,
    var fontPath: String? = null,
    var letterSpacing: Float = 0f,
    var lineHeight: Float = 0f,
    var gravityHorizontal: Int = Gravity.START,
    var gravityVertical: Int = Gravity.CENTER_VERTICAL,
    var gradient: LayerGradient? = null,
    var padding: Int = 30
) : RenderObject() {

    @Transient
    val textPaint = TextPaint()
    /**
     * Base scale of the view as seen at the last onRender, kept so afterScaleDrawDstRect can size
     * the text between renders.
     */
    private var lastBaseScale = 1f
    @Transient
    private val shadowColor = Color.parseColor("#33000000")
    @Transient
    private val linePaint = Paint().apply {
        color = Color.RED
        strokeWidth = 2f
        style = Paint.Style.FILL
    }

    // padding is carried over along with the other fields
    override fun copy(): RenderObject {
        // Only the constructor fields are passed, so the new object shares this gradient instance.
        // onCreate then sets up the new object's rectangles and paint, and only after that is
        // copyBaseInfo called with this object.
        return TextRenderObject(
            this.typeFaceId,
            this.alpha,
            this.bgAlpha,
            this.color,
            this.text,
            this.fontSize,
            this.fontWeight,
            this.fontFamily,
            this.fontPath,
            this.letterSpacing,
            this.lineHeight,
            this.gravityHorizontal,
            this.gravityVertical,
            this.gradient,
            this.padding
        ).apply {
            onCreate()
            copyBaseInfo(this@TextRenderObject)
        }
    }

    override fun afterScaleDrawDstRect() {
        // Metrics are read before the text size changes, so the old and new ascent and descent can
        // be compared.
        val oldDescent = textPaint.fontMetricsInt.descent
        val oldAscent = textPaint.fontMetricsInt.ascent
        textPaint.textSize = fontSize * lastBaseScale * scale
        val textWidth = textPaint.measureText(text ?: "")
        val newDescent = textPaint.fontMetricsInt.descent
        val topOffset = textPaint.fontMetricsInt.ascent - oldAscent
        val bottomOffset = abs(newDescent) - abs(oldDescent)
        // Ascent is negative, so a larger font gives a negative topOffset and moves the top up by
        // half of it. The halving is integer division: an ascent going from -20 to -26 moves the
        // top by -3.
        drawDstRect.top += (topOffset / 2).toFloat()
        drawDstRect.bottom += (bottomOffset / 2).toFloat()
        // The whole shortfall is added on each side. A width of 100 with text 140 wide grows to
        // 180, with left and right each moving 40.
        if (drawDstRect.width() < textWidth) {
            val changeWidth = textWidth - drawDstRect.width()
            drawDstRect.left -= changeWidth
            drawDstRect.right += changeWidth
        }
    }

    override fun onCreate() {
        super.onCreate()
        // drawDstRect is given the same object as originDstRect rather than a copy, so edits to
        // one show in the other until either is replaced.
        width = originDstRect.width()
        height = originDstRect.height()
        x = originDstRect.left
        y = originDstRect.top
        drawDstRect = originDstRect

        // 助手框选项
        leftTopHelpOptionRect = RectF()
        leftBottomHelpOptionRect = RectF()
        rightTopHelpOptionRect = RectF()
        rightBottomHelpOptionRect = RectF()

        // 助手框拖动区域
        detectLeftTopRect = RectF()
        detectLeftBottomRect = RectF()
        detectRightTopRect = RectF()
        detectRightBottomRect = RectF()

        // 助手框留边
        helpBoxPadding = 30f
        // The help box is laid out only after helpBoxPadding is set, because resetHelpBox grows
        // drawDstRect by it.
        resetHelpBox()
        textPaint.color = color
        // This size leaves out the view base scale, which onRender applies once the view is known.
        textPaint.textSize = fontSize * scale
    }

    override fun onRender(
        liCoWaStitchingView: LiCoWaStitchingView,
        canvas: Canvas,
        paint: Paint,
        rect: Rect?,
    ) {
        // The snap center is taken from the first non-null rect while its x is still 0.
        if (snapCenterPointF.x == 0f && rect != null) {
            snapCenterPointF.set(rect.centerX().toFloat(), rect.centerY().toFloat())
        }
        lastBaseScale = liCoWaStitchingView.baseScale
        textPaint.textSize = fontSize * lastBaseScale * scale
        textPaint.typeface = liCoWaStitchingView.getCacheTypeface(
            typeFaceId, fontPath, fontFamily, fontWeight
        )
        val fontMetricsInt = textPaint.fontMetricsInt
        // Centers the line box (descent minus ascent) vertically. With height 100, ascent -40 and
        // descent 10, the baseline sits 65 below the top, so the glyphs span 25 to 75.
        val baseLine = drawDstRect.top + (drawDstRect.height() - fontMetricsInt.descent + fontMetricsInt.ascent) / 2 - fontMetricsInt.ascent
        var x: Float
        // x is an offset from drawDstRect.left that matches the paint alignment. END and any other
        // gravity fall through to right alignment.
        val textAlignment = when (gravityHorizontal) {
            Gravity.CENTER_HORIZONTAL, Gravity.CENTER -> {
                x = drawDstRect.width() / 2f
                Paint.Align.CENTER
            }

            Gravity.LEFT, Gravity.START -> {
                x = 0f
                Paint.Align.LEFT
            }

            Gravity.RIGHT -> {
                x = drawDstRect.width().toFloat()
                Paint.Align.RIGHT
            }

            else -> {
                x = drawDstRect.width()
                Paint.Align.RIGHT
            }
        }
        textPaint.textAlign = textAlignment
        // save and restore limit the rotation to this drawing, so the snap lines drawn after
        // restore stay axis aligned.
        canvas.save()
        canvas.rotate(rotateAngle, drawDstRect.centerX(), drawDstRect.centerY())
        // Only the first bgColor entry is used, and the shader is cleared so the solid color
        // shows. The box grows by padding sideways and by twice that vertically. Alpha maps a
        // percentage to 0..255, so 50 gives 128.
        if (bgColor != null && bgColor!!.isNotEmpty()) {
            textPaint.shader = null
            textPaint.color = bgColor!![0]
            textPaint.alpha = (bgAlpha / 100f * 255).roundToInt()
            canvas.drawRect(
                drawDstRect.left - padding,
                drawDstRect.top - padding * 2,
                drawDstRect.right + padding,
                drawDstRect.bottom + padding * 2,
                textPaint
            )
        }
        if (gradient != null) {
            // The gradient runs along the full width or the full height, starting at the canvas
            // origin and repeating past its end.
            val gradientXWidth =
                if (gradient!!.isHorizontal) drawDstRect.width() else 0f
            val gradientYHeight =
                if (!gradient!!.isHorizontal) drawDstRect.height() else 0f

            val shader = LinearGradient(
                0f,
                0f,
                gradientXWidth,
                gradientYHeight,
                gradient!!.gradientColors,
                gradient!!.gradientPositions,
                Shader.TileMode.REPEAT
            )
            textPaint.shader = shader
            textPaint.alpha = (alpha / 100f * 255).roundToInt()
        } else {
            textPaint.shader = null
            // Alpha is set after color because Paint.setColor also replaces the alpha.
            textPaint.color = color
            textPaint.alpha = (alpha / 100f * 255).roundToInt()
        }
        canvas.drawText(
            text ?: "", drawDstRect.left + x, baseLine, textPaint
        )
        canvas.restore()
        renderSnapLine(canvas, liCoWaStitchingView.snapLinePaint)
    }

    override fun postTranslate(dx: Float, dy: Float) {
        // While an axis is snapped and canReleaseSnapX or canReleaseSnapY returns false, movement
        // on that axis is dropped, so the text holds on the center line. The base object and
        // cgAffineTransform receive the same adjusted deltas.
        var newDx = dx
        var newDy = dy
        if (!needSnapCenterX && !canReleaseSnapX()) {
            newDx = 0f
        }
        if (!needSnapCenterY && !canReleaseSnapY()) {
            newDy = 0f
        }
        super.postTranslate(newDx, newDy)
        cgAffineTransform.translate(newDx, newDy)
    }

    override fun refresh(ratio: Float, xOffset: Float, yOffset: Float, trans: RenderSnapshot?) {
        // Needs both a snapshot and its lastDisplayRect; otherwise the rectangle is left
        // unchanged.
        if (trans == null) return
        val lastDrawDstRect = trans.lastDisplayRect
        val transScale = trans.scale
        if (lastDrawDstRect == null) return
        // Scales the saved rectangle about the origin: (10,20,110,70) at scale 2 becomes
        // (20,40,220,140).
        drawDstRect.left = lastDrawDstRect.left * transScale
        drawDstRect.top = lastDrawDstRect.top * transScale
        drawDstRect.right = drawDstRect.left + lastDrawDstRect.width() * transScale
        drawDstRect.bottom = drawDstRect.top + lastDrawDstRect.height() * transScale
        // originDstRect and the help box are synced before the base refresh. The detect rects are
        // rotated last, to match the current angle.
        originDstRect.set(drawDstRect)
        resetHelpBox()
        super.refresh(ratio, xOffset, yOffset, trans)
        rotateDetectRect(rotateAngle)
    }

    override fun renderHelpBox(canvas: Canvas, paint: Paint,
        leftTopBitmap: Bitmap?, leftBottomBitmap: Bitmap?, rightTopBitmap: Bitmap?,
        rightBottomBitmap: Bitmap?,
        transformCanvas: Boolean
    ) {
        // The shadow layer stays on the caller's paint after this call returns.
        paint.color = Color.WHITE
        paint.setShadowLayer(10f, 5f, 5f, shadowColor)
        super.renderHelpBox(
            canvas, paint, leftTopBitmap, leftBottomBitmap, rightTopBitmap,
            rightBottomBitmap, transformCanvas
        )
    }

    override fun renderSnapLine(canvas: Canvas, paint: Paint) {
        // The line is drawn only while snapped and while the center exactly equals the snap point.
        // trySnap makes that true by translating by the exact difference.
        if (!needSnapCenterX) {
            // 吸附中
            if (drawDstRect.centerX() == snapCenterPointF.x) {
                canvas.drawLine(
                    snapCenterPointF.x, 0f,
                    snapCenterPointF.x, canvas.height.toFloat(), paint
                )
            }
        }
        if (!needSnapCenterY) {
            if (drawDstRect.centerY() == snapCenterPointF.y) {
                canvas.drawLine(
                    0f, snapCenterPointF.y,
                    canvas.width.toFloat(), snapCenterPointF.y, paint
                )
            }
        }
    }

    override fun resetHelpBox() {
        // Grows drawDstRect by helpBoxPadding sideways and by twice that vertically, the same
        // shape as the background. With padding 30, (100,100,300,160) becomes (70,40,330,220).
        helpBox.set(drawDstRect)
        helpBox.left -= helpBoxPadding
        helpBox.top -= helpBoxPadding * 2
        helpBox.right += helpBoxPadding
        helpBox.bottom += helpBoxPadding * 2
        layoutHelpOptionRects()
    }

    override fun toString(): String {
        return "TextRenderObject(typeFaceId=$typeFaceId, alpha=$alpha" +
                " bgAlpha=$bgAlpha color=$color bgColor=${bgColor}" +
                " text=$text fontFamily=$fontFamily fontSize=$fontSize" +
                ") ${super.toString() + "}"}"
    }

    override fun trySnap(dx: Float, dy: Float): Int {
        // Returns -1 when nothing snaps, 0 for x only, 1 for y only and 6 for both.
        var ret = -1
        if (abs(drawDstRect.centerX() - snapCenterPointF.x) < snapSlot && needSnapCenterX) {
            // The flag is cleared only after the move, because postTranslate passes movement
            // through while needSnapCenterX is still true. A center at 495 with snap x 500 moves
            // by 5 when snapSlot exceeds 5.
            postTranslate(snapCenterPointF.x - drawDstRect.centerX(), 0f)
            ret = 0
            needSnapCenterX = false
            snapXStartTime = System.currentTimeMillis()
        }
        if (abs(drawDstRect.centerY() - snapCenterPointF.y) < snapSlot && needSnapCenterY) {
            postTranslate(0f, snapCenterPointF.y - drawDstRect.centerY())
            ret = if (ret == 0) 6 else 1
            needSnapCenterY = false
            snapYStartTime = System.currentTimeMillis()
        }
        return ret
    }
}
