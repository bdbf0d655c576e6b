/*
 * Defines the sealed base for editable canvas items: each item keeps a content rectangle
 * (drawDstRect), a padded selection box (helpBox) and up to four corner handles, and moves them
 * together under translate, zoom and rotate. Handle rects are laid out unrotated and drawn under a
 * rotated canvas, while the matching detect rects are rotated separately so touch hit-tests follow
 * the visible box. Zoom and rotation are applied in a fixed order: scale the content rect, rebuild
 * the help box and handles, then re-rotate the detect rects by the full current angle. Center
 * snapping is tracked with flags that clear on snap and are set again once the item moves farther
 * than snapSlot away. Subclasses override the drawing, flipping and snapping hooks.
 */
package render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import draft.PointFSerializer
import draft.Transform
import kotlinx.serialization.Serializable
import layer.RenderSnapshot
import layer.SerializableRectF
import serializer.RectFSerializer
import serializer.TagSerializer
import app.util.DimenUtil
import app.util.GeometryUtils
import app.util.Logger
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.sqrt

@Serializable
sealed class RenderObject {
    var name: String? = null
    var id: String = ""
    var level: Int = 0
    var render: Boolean = true
    var canEdit: Boolean = false
    /**
     * Offset accumulated since the last refreshOriginRect, which resets it to zero.
     */
    var translateX: Float = 0f
    var translateY: Float = 0f
    var rotateAngle: Float = 0f
    var scale: Float = 1f
    /**
     * Bounds for the cumulative scale; postZoom and updateRotateAndScale reject any step that
     * would leave this range.
     */
    var maxScale: Float = 5f
    var minScale: Float = 0.15f
    var x: Float = 0f
    var y: Float = 0f
    var width: Float = 0f
    var height: Float = 0f
    var isSelect: Boolean = false
    var canUnselect: Boolean = false
    var mightDeleteLater: Boolean = false

    @Serializable(with = RectFSerializer::class)
    internal var helpBox: RectF = RectF()

    @Serializable(with = RectFSerializer::class)
    internal var leftTopHelpOptionRect: RectF? = null

    @Serializable(with = RectFSerializer::class)
    internal var detectLeftTopRect: RectF? = null

    @Serializable(with = RectFSerializer::class)
    internal var rightTopHelpOptionRect: RectF? = null

    @Serializable(with = RectFSerializer::class)
    internal var detectRightTopRect: RectF? = null

    @Serializable(with = RectFSerializer::class)
    internal var rightBottomHelpOptionRect: RectF? = null

    @Serializable(with = RectFSerializer::class)
    internal var detectRightBottomRect: RectF? = null

    @Serializable(with = RectFSerializer::class)
    internal var leftBottomHelpOptionRect: RectF? = null

    @Serializable(with = RectFSerializer::class)
    internal var detectLeftBottomRect: RectF? = null

    internal var helpBoxPadding: Float = 0f
    internal var helpBoxStrokeWidth: Float = DimenUtil.dp2px(2f)
    internal var halfButtonWidth: Int = DimenUtil.dp2pxInt(15)

    @Serializable(with = RectFSerializer::class)
    internal var originDstRect: RectF = RectF()

    @Serializable(with = RectFSerializer::class)
    internal var drawDstRect: RectF = RectF()

    internal var bgColor: IntArray? = null
    /**
     * Distance in pixels the content center must move from snapCenterPointF before an engaged
     * center snap lets go.
     */
    internal var snapSlot: Int = 20

    @Serializable(with = PointFSerializer::class)
    internal var snapCenterPointF: PointF = PointF()

    /**
     * True means the axis is free; false means the item is currently snapped to snapCenterPointF
     * on that axis.
     */
    internal var needSnapCenterX: Boolean = true
    internal var needSnapCenterY: Boolean = true
    internal var needSnapTop: Boolean = false
    internal var needSnapBottom: Boolean = false
    internal var needSnapLeft: Boolean = false
    internal var needSnapRight: Boolean = false
    /**
     * Milliseconds a snap holds before the canReleaseSnap checks report true, measured from the
     * matching start-time field.
     */
    internal var snapTime: Long = 250
    internal var snapXStartTime: Long = 0L
    internal var snapYStartTime: Long = 0L
    internal var snapTopStartTime: Long = 0L
    internal var snapBottomStartTime: Long = 0L
    internal var snapLeftStartTime: Long = 0L
    internal var snapRightStartTime: Long = 0L

    @Serializable(with = TagSerializer::class)
    var tag: Any? = null
    var cgAffineTransform: Transform = Transform.identity()

    /**
     * Returns true if either center axis was snapped and frees both axes, so the caller can tell
     * whether a guide line was showing.
     */
    fun releaseSnapLine(): Boolean {
        val should = !needSnapCenterX || !needSnapCenterY
        needSnapCenterX = true
        needSnapCenterY = true
        return should
    }

    open fun release() {
        name = null
        level = 0
        render = true
        isSelect = false
        canEdit = false
    }


    /**
     * RectF takes left, top, right, bottom, so right is newX + newWidth (x 10, width 100 gives
     * right 110). The translation is zeroed so later moves are measured from this new origin.
     */
    open fun refreshOriginRect(
        newX: Float,
        newY: Float,
        newWidth: Float,
        newHeight: Float
    ) {
        x = newX
        y = newY
        width = newWidth
        height = newHeight
        originDstRect.set(newX, newY, newWidth + newX, newHeight + newY)
        translateX = 0F
        translateY = 0F
    }

    open fun onCreate() {}

    open fun flipHorizontal() {
    }

    open fun flipVertical() {
    }

    fun render(
        liCoWaStitchingView: LiCoWaStitchingView,
        canvas: Canvas,
        paint: Paint,
        checkRect: Rect? = null
    ) {
        // Hidden items skip onRender, the subclass drawing hook.
        if (!render) return
        onRender(liCoWaStitchingView, canvas, paint, checkRect)

    }

    open fun onRender(
        liCoWaStitchingView: LiCoWaStitchingView,
        canvas: Canvas,
        paint: Paint,
        checkRect: Rect? = null
    ) {
    }

    /**
     * A guide line spanning the full canvas is drawn only while that axis is snapped and the
     * content center lies exactly on the snap point.
     */
    open fun renderSnapLine(canvas: Canvas, paint: Paint) {
        if (!needSnapCenterX && drawDstRect.centerX() == snapCenterPointF.x) {
            canvas.drawLine(
                snapCenterPointF.x,
                0F,
                snapCenterPointF.x,
                canvas.height.toFloat(),
                paint
            )
        }
        if (!needSnapCenterY && drawDstRect.centerY() == snapCenterPointF.y) {
            canvas.drawLine(
                0F,
                snapCenterPointF.y,
                canvas.width.toFloat(),
                snapCenterPointF.y,
                paint
            )
        }
    }

    open fun renderHelpBox(
        canvas: Canvas,
        paint: Paint,
        leftTopBitmap: Bitmap? = null,
        leftBottomBitmap: Bitmap? = null,
        rightTopBitmap: Bitmap? = null,
        rightBottomBitmap: Bitmap? = null,
        transformCanvas: Boolean = true
    ) {
        // Callers that have already rotated the canvas pass false. Otherwise the
        // save/rotate/restore pair keeps the rotation from leaking into later drawing.
        if (transformCanvas) {
            canvas.save()
            canvas.rotate(rotateAngle, helpBox.centerX(), helpBox.centerY())
        }
        paint.strokeWidth = helpBoxStrokeWidth
        canvas.drawRect(helpBox, paint)
        // With a null source rect the whole bitmap is scaled into the handle rect. A corner is
        // skipped if either its rect or its bitmap is missing.
        leftTopHelpOptionRect?.takeIf { leftTopBitmap != null }
            ?.let { canvas.drawBitmap(leftTopBitmap!!, null, it, paint) }
        leftBottomHelpOptionRect?.takeIf { leftBottomBitmap != null }
            ?.let { canvas.drawBitmap(leftBottomBitmap!!, null, it, paint) }
        rightTopHelpOptionRect?.takeIf { rightTopBitmap != null }
            ?.let { canvas.drawBitmap(rightTopBitmap!!, null, it, paint) }
        rightBottomHelpOptionRect?.takeIf { rightBottomBitmap != null }
            ?.let { canvas.drawBitmap(rightBottomBitmap!!, null, it, paint) }
        if (transformCanvas) {
            canvas.restore()
        }
    }

    /**
     * Each handle becomes a square of side 2 * halfButtonWidth centered on a help-box corner. With
     * halfButtonWidth 45 and the top-left corner at (100, 200) it is (55, 155, 145, 245). The
     * detect rect is reset to the same unrotated square, so callers must rotate it afterwards.
     */
    internal fun layoutHelpOptionRects() {
        leftTopHelpOptionRect?.let {
            it.left = helpBox.left - halfButtonWidth
            it.top = helpBox.top - halfButtonWidth
            it.right = helpBox.left + halfButtonWidth
            it.bottom = helpBox.top + halfButtonWidth
            detectLeftTopRect?.set(it)
        }
        rightTopHelpOptionRect?.let {
            it.left = helpBox.right - halfButtonWidth
            it.top = helpBox.top - halfButtonWidth
            it.right = helpBox.right + halfButtonWidth
            it.bottom = helpBox.top + halfButtonWidth
            detectRightTopRect?.set(it)
        }
        leftBottomHelpOptionRect?.let {
            it.left = helpBox.left - halfButtonWidth
            it.top = helpBox.bottom - halfButtonWidth
            it.right = helpBox.left + halfButtonWidth
            it.bottom = helpBox.bottom + halfButtonWidth
            detectLeftBottomRect?.set(it)
        }
        rightBottomHelpOptionRect?.let {
            it.left = helpBox.right - halfButtonWidth
            it.top = helpBox.bottom - halfButtonWidth
            it.right = helpBox.right + halfButtonWidth
            it.bottom = helpBox.bottom + halfButtonWidth
            detectRightBottomRect?.set(it)
        }
    }

    /**
     * With padding 10, a content rect (0, 0, 100, 50) gives a help box of (-10, -10, 110, 60). The
     * handles are then rebuilt around it.
     */
    open fun resetHelpBox() {
        helpBox.set(drawDstRect)
        helpBox.left -= helpBoxPadding
        helpBox.top -= helpBoxPadding
        helpBox.right += helpBoxPadding
        helpBox.bottom += helpBoxPadding
        layoutHelpOptionRects()
    }

    open fun save(): Pair<String, RenderSnapshot> {
        // Stores the angle plus copies of the current and origin rects, keyed by id.
        val renderSnapshot =
            RenderSnapshot(rotateAngle, SerializableRectF(drawDstRect), SerializableRectF(originDstRect))
        return id to renderSnapshot
    }

    open fun copy(): RenderObject {
        return RenderObjectCopy()
    }

    /**
     * Option and detect rects are copied into new RectF objects, so moving the copy leaves the
     * source alone. bgColor is a plain assignment, so both objects share one array. Snap state,
     * the scale limits and tag are not copied.
     */
    fun copyBaseInfo(from: RenderObject) {
        id = from.id
        name = from.name
        level = from.level
        isSelect = from.isSelect
        canEdit = from.canEdit
        canUnselect = from.canUnselect
        render = from.render
        width = from.width
        height = from.height
        x = from.x
        y = from.y
        drawDstRect.set(from.drawDstRect)
        originDstRect.set(from.originDstRect)
        helpBox.set(from.helpBox)
        translateX = from.translateX
        translateY = from.translateY
        scale = from.scale
        rotateAngle = from.rotateAngle
        helpBoxPadding = from.helpBoxPadding
        cgAffineTransform = from.cgAffineTransform.copy()
        leftTopHelpOptionRect = from.leftTopHelpOptionRect?.let { RectF(it) }
        rightTopHelpOptionRect = from.rightTopHelpOptionRect?.let { RectF(it) }
        leftBottomHelpOptionRect = from.leftBottomHelpOptionRect?.let { RectF(it) }
        rightBottomHelpOptionRect = from.rightBottomHelpOptionRect?.let { RectF(it) }
        detectLeftTopRect = from.detectLeftTopRect?.let { RectF(it) }
        detectRightTopRect = from.detectRightTopRect?.let { RectF(it) }
        detectLeftBottomRect = from.detectLeftBottomRect?.let { RectF(it) }
        detectRightBottomRect = from.detectRightBottomRect?.let { RectF(it) }
        bgColor = from.bgColor
        helpBoxStrokeWidth = from.helpBoxStrokeWidth
        halfButtonWidth = from.halfButtonWidth
        mightDeleteLater = from.mightDeleteLater

    }

    open fun calDstRect(): RectF = drawDstRect

    open fun reInitDstRect() {

    }

    open fun onScaleDrawDstRect(deltaScale: Float) {
        GeometryUtils.scaleRect(drawDstRect, deltaScale)
    }

    open fun afterScaleDrawDstRect() {
    }

    /**
     * Every rect, handles included, is offset by the same amount so the handles stay on their
     * corners without a relayout; the snap flags are then re-checked for the new position.
     */
    open fun postTranslate(dx: Float, dy: Float) {
        translateX += dx
        translateY += dy
        x += dx
        y += dy
        drawDstRect.offset(dx, dy)
        helpBox.offset(dx, dy)
        leftTopHelpOptionRect?.offset(dx, dy)
        detectLeftTopRect?.offset(dx, dy)
        rightTopHelpOptionRect?.offset(dx, dy)
        detectRightTopRect?.offset(dx, dy)
        leftBottomHelpOptionRect?.offset(dx, dy)
        detectLeftBottomRect?.offset(dx, dy)
        rightBottomHelpOptionRect?.offset(dx, dy)
        detectRightBottomRect?.offset(dx, dy)
        updateSnapFlag()
    }

    /**
     * The zoom is multiplicative and all-or-nothing. At scale 4.8, a delta of 1.1 gives 5.28 >
     * maxScale, so nothing changes. On success the handles are rebuilt unrotated, which is why the
     * full rotateAngle is reapplied to the detect rects.
     */
    open fun postZoom(deltaScale: Float) {
        val newScale = scale * deltaScale
        if (newScale in minScale..maxScale) {
            scale = newScale
            GeometryUtils.scaleRect(drawDstRect, deltaScale)
            afterScaleDrawDstRect()
            resetHelpBox()
            rotateDetectRect(rotateAngle)
        }
    }

    /**
     * Sets the angle only; the detect rects are not re-rotated here.
     */
    open fun rotate(angle: Float) {
        rotateAngle = angle
    }

    open fun postRotate(deltaAngle: Float) {
        // Only the delta is applied, because the detect rects already carry the earlier rotation.
        this.rotateAngle += deltaAngle
        rotateDetectRect(deltaAngle)
    }

    /**
     * Each present detect rect is passed to GeometryUtils.rotateRect with the content center as
     * pivot.
     */
    fun rotateDetectRect(angle: Float) {
        detectLeftTopRect?.let {
            GeometryUtils.rotateRect(
                it, drawDstRect.centerX(), drawDstRect.centerY(), angle
            )
        }
        detectRightTopRect?.let {
            GeometryUtils.rotateRect(
                it, drawDstRect.centerX(), drawDstRect.centerY(), angle
            )
        }
        detectLeftBottomRect?.let {
            GeometryUtils.rotateRect(
                it, drawDstRect.centerX(), drawDstRect.centerY(), angle
            )
        }
        detectRightBottomRect?.let {
            GeometryUtils.rotateRect(
                it, drawDstRect.centerX(), drawDstRect.centerY(), angle
            )
        }
    }

    open fun refresh(
        ratio: Float,
        xOffset: Float,
        yOffset: Float,
        trans: RenderSnapshot?
    ) {
        // A null snapshot leaves everything unchanged; otherwise the position and size fields are
        // synced from drawDstRect.
        trans ?: return
        x = drawDstRect.left
        y = drawDstRect.top
        width = drawDstRect.width()
        height = drawDstRect.height()
    }

    open fun trySnap(dx: Float, dy: Float): Int = -1

    fun canReleaseSnapX(): Boolean = System.currentTimeMillis() - snapXStartTime > snapTime

    fun canReleaseSnapY(): Boolean = System.currentTimeMillis() - snapYStartTime > snapTime

    fun canReleaseSnapTop(): Boolean = System.currentTimeMillis() - snapTopStartTime > snapTime

    fun canReleaseSnapRight(): Boolean = System.currentTimeMillis() - snapRightStartTime > snapTime

    fun canReleaseSnapBottom(): Boolean = System.currentTimeMillis() - snapBottomStartTime > snapTime

    fun canReleaseSnapLeft(): Boolean = System.currentTimeMillis() - snapLeftStartTime > snapTime

    /**
     * Only a snapped axis is re-checked. With the snap point at x = 500, a center at 520 stays
     * snapped (20 is not > 20), while 521 frees the axis.
     */
    open fun updateSnapFlag() {
        if (!needSnapCenterX) {
            needSnapCenterX = abs(drawDstRect.centerX() - snapCenterPointF.x) > snapSlot
        }
        if (!needSnapCenterY) {
            needSnapCenterY = abs(drawDstRect.centerY() - snapCenterPointF.y) > snapSlot
        }
    }

    open fun detectInItemContent(touchX: Float, touchY: Float): Boolean {
        // A selected item uses the padded help box, so touches on the padding still count as hits.
        return if (isSelect) {
            GeometryUtils.isPointInsideRotatedRect(
                touchX, touchY, helpBox, rotateAngle
            )
        } else {
            GeometryUtils.isPointInsideRotatedRect(
                touchX, touchY, drawDstRect, rotateAngle
            )
        }
    }

    open fun detectOptionClick(touchX: Float, touchY: Float): Boolean {
        // Branches are tested in order, so where detect rects overlap the earlier corner wins.
        return when {
            insideLeftTop(touchX, touchY) -> {
                Logger.d("onClick left top")
                true
            }

            insideRightTop(touchX, touchY) -> {
                Logger.d("on click right top")
                true
            }

            insideLeftBottom(touchX, touchY) -> {
                Logger.d("onClick left bottom")
                true
            }

            insideRightBottom(touchX, touchY) -> {
                Logger.d("onClick right bottom")
                true
            }

            else -> {
                false
            }
        }
    }

    open fun insideLeftTop(touchX: Float, touchY: Float): Boolean {
        return detectLeftTopRect?.contains(touchX, touchY) ?: false
    }

    open fun insideRightTop(touchX: Float, touchY: Float): Boolean {
        return detectRightTopRect?.contains(touchX, touchY) ?: false
    }

    open fun insideLeftBottom(touchX: Float, touchY: Float): Boolean {
        return detectLeftBottomRect?.contains(touchX, touchY) ?: false
    }

    open fun insideRightBottom(touchX: Float, touchY: Float): Boolean {
        return detectRightBottomRect?.contains(touchX, touchY) ?: false
    }

    /**
     * Handles a drag of the right-bottom handle by (dx, dy). Scale is the ratio of the handle's
     * new and old distance from the content center. With the center at (0, 0) and the handle at
     * (30, 40), a drag of (30, 40) gives distances 50 and 100, so the scale is 2.
     */
    open fun updateRotateAndScale(dx: Float, dy: Float) {
        val rightBottomRect = rightBottomHelpOptionRect ?: return
        val centerX = drawDstRect.centerX()
        val centerY = drawDstRect.centerY()
        val rbCenterX = rightBottomRect.centerX()
        val rbCenterY = rightBottomRect.centerY()
        val oldX = rbCenterX - centerX
        val oldY = rbCenterY - centerY
        // the dragged handle's new position relative to the center
        val newX = dx + rbCenterX - centerX
        val newY = dy + rbCenterY - centerY
        val oldDistance = sqrt(oldX * oldX + oldY * oldY)
        val newDistance = sqrt(newX * newX + newY * newY)
        val newScale = newDistance / oldDistance
        val newResultScale = scale * newScale
        //缩放优先
        if (newResultScale in minScale..maxScale) {
            // Scaling happens before rotation, and rotation still runs even when the scale step is
            // rejected.
            GeometryUtils.scaleRect(drawDstRect, newScale)
            scale *= newScale
            afterScaleDrawDstRect()
            cgAffineTransform.scale(newScale, newScale)
            resetHelpBox()
            rotateDetectRect(rotateAngle)
        }
        // The angle comes from the dot product of the old and new offsets. Rounding can push the
        // cosine just outside [-1, 1], where acos is undefined, so the rotation is skipped in that
        // case.
        val cosTheta = (oldX * newX + oldY * newY) / (oldDistance * newDistance)
        if (cosTheta > 1 || cosTheta < -1) {
            return
        }
        // The sign comes from the 2D cross product. Old (50, 0) to new (0, 50) gives a dot product
        // of 0, so 90 degrees, and a cross product of 2500 > 0, so +90. On a y-down canvas that is
        // clockwise.
        val angleDegrees =
            Math.toDegrees(acos(cosTheta.toDouble())).toFloat() * if (oldX * newY - newX * oldY > 0) 1 else -1
        rotateAngle += angleDegrees
        rotateDetectRect(angleDegrees)
        cgAffineTransform.rotate(angleDegrees)
    }

    override fun toString(): String =
        "RenderObject[id=$id name=$name level=$level isSelect=${isSelect}] canUnselect=$canUnselect canEdit=$canEdit render=$render"

    /**
     * Identity is id plus name, and hashCode uses the same two fields so equal items hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RenderObject) {
            return false
        }
        return other.id == this.id && other.name == this.name
    }

    override fun hashCode(): Int = 31 * id.hashCode() + (name?.hashCode() ?: 0)


}
