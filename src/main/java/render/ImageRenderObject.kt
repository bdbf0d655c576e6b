/*
 * Wraps a StickerItem as an editor render object: it copies the item's geometry into the
 * RenderObject base fields and forwards translate, zoom and rotate to both the item and
 * cgAffineTransform. stickerType splits the behaviour. Type 1 hands its scale, translation and
 * rotation to the base class and gets corner option rects. Other types keep their own
 * translateX/translateY, scale and rotateAngle, and snap to the edges of originDstRect. onCreate
 * must run before drawing, hit-testing or snapping, because it seeds the rects and the helpBox.
 * The snap center is set lazily on the first onRender that gets a rect.
 */
package render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.LiCoWaApp
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import layer.Mask
import layer.RenderSnapshot
import layer.SerializableRectF
import draft.Transform
import editor.filter.FilterSnapshot
import app.util.BitmapLoader
import app.util.GeometryUtils
import app.util.Logger
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.sqrt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Only item and filterSnapshot are constructor properties, and equals/hashCode use only those two.
 * The transform fields below and the base-class state take no part in equality.
 */
@Serializable
@SerialName("com.quanotra.photoeditor.widget.editor.render.ImageRenderObject")
class ImageRenderObject(
    val item: StickerItem,
    var filterSnapshot: FilterSnapshot? = null,
) : RenderObject() {
    /**
     * Read from resources when the object is built, so appContext() must already be non-null or
     * construction throws.
     */
    private var helpBoxColor: Int = ContextCompat.getColor(LiCoWaApp.appContext()!!, R.color.help_box)
    var isOnlyImage: Boolean = true
    /**
     * The getter ignores the backing field. It is true only for stickerType 0 with a null or empty
     * replaceBitmapUri, so the private setter has no effect on what is read.
     */
    var isDrawAddImageIndicator: Boolean = false
        get() {
            if (item.stickerType == 0 && (item.replaceBitmapUri.isNullOrEmpty())) return true
            return false
        }
        private set

    @Transient
    private val helpBoxPaint = Paint().apply {
        color = Color.RED
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }

    /**
     * Product of every postZoomEdge factor. changeRadius multiplies by it, so a radius given in
     * unscaled units follows the edge zoom: edgeScale 2 and radius 10 give the item 20.
     */
    var edgeScale: Float = 1f
    var flipHorizontal: Boolean = false
    var flipVertical: Boolean = false
    /**
     * Scaled alongside the rects in postZoomEdge and not read anywhere else in this class.
     */
    var maskTransform: Transform = Transform.identity()

    /**
     * This overload reuses the given item and snapshot references and copies no base-class state.
     * That differs from copy() below, which duplicates bitmaps, rects and base info.
     */
    public fun copy(item: StickerItem = this.item, filterSnapshot: FilterSnapshot? = this.filterSnapshot): ImageRenderObject = ImageRenderObject(item, filterSnapshot)


    /**
     * Each bitmap is copied as a mutable ARGB_8888 bitmap. If copying the origin or replacement
     * bitmap throws, it is reloaded from the stored path or URI instead. A failed LUT copy leaves
     * the copy with no LUT.
     */
    override fun copy(): RenderObject {
        val originBitmap = try {
            this.item.originBitmap?.copy(Bitmap.Config.ARGB_8888, true)
        } catch (e: Exception) {
            e.printStackTrace()
            BitmapLoader.loadUriOrPathBitmap(LiCoWaApp.appContext()!!, this.item.originBitmapPath)
        }
        val replaceBitmap = if(this.item.replaceBitmap != null) {
            try {
                this.item.replaceBitmap!!.copy(Bitmap.Config.ARGB_8888, true)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d("EditorView", "failed on copy replace bitmap ${e.message}")
                BitmapLoader.loadUriOrPathBitmap(LiCoWaApp.appContext()!!, this.item.replaceBitmapUri)
            }
        } else null
        val aLutBitmap = if (this.item.lutBitmap != null) try {
            this.item.lutBitmap!!.copy(Bitmap.Config.ARGB_8888, true)
        } catch (e: Exception) {
            null
        } else null



        // The id and name get a "copy_" prefix so the duplicate does not share this object's id.
        // Transformation and rects are copied rather than shared, so editing one object leaves the
        // other unchanged.
        val editStickerItem = StickerItem(
            "copy_" + this.item.id,
            "copy_" + this.item.name,
            this.item.backgroundColor,
            this.item.originBitmapPath,
            originBitmap,
            null,
            this.item.originTransformation.copy(),
            this.item.maskAngle,
            RectF(this.item.originDstRect),
            RectF(this.item.maskDstRect),
            this.item.isNoEdit,
            this.item.stickerType,
            this.item.isBgLayer,
        ).apply {
            this.replaceBitmap = replaceBitmap
            this.replaceBitmapUri = this@ImageRenderObject.item.replaceBitmapUri
            this.lutBitmap = aLutBitmap
            this.stickerDstRect = RectF(this@ImageRenderObject.item.stickerDstRect)
            this.currentRotateAngle = this@ImageRenderObject.item.currentRotateAngle
        }

        // copyBaseInfo brings over the base-class fields. The filter snapshot is copied, not
        // shared.
        return ImageRenderObject(editStickerItem, filterSnapshot?.copy()).also {
            it.copyBaseInfo(this@ImageRenderObject)
        }
    }

    override fun calDstRect(): RectF {
        return item.calDstRect()
    }

    public fun changeRadius(radius: Float) {
        item.changeRadius(radius * edgeScale)
    }

    /**
     * component1/component2 allow destructuring, as in val (item, snapshot) = renderObject.
     */
    public operator fun component1(): StickerItem = item

    public operator fun component2(): FilterSnapshot? = filterSnapshot
    /**
     * Type 0 is hit-tested against originDstRect. Other types use helpBox, which includes
     * helpBoxPadding, so their touch area is larger by the padding on every side.
     */
    override fun detectInItemContent(x: Float, y: Float): Boolean {
        return if (item.stickerType == 0)
            GeometryUtils.isPointInsideRotatedRect(x, y, originDstRect, rotateAngle)
        else
            GeometryUtils.isPointInsideRotatedRect(x, y, helpBox, rotateAngle)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageRenderObject) return false

        if (item != other.item) return false
        if (filterSnapshot != other.filterSnapshot) return false

        return true
    }

    /**
     * Creates the snapshot only on the first call, keyed by this object's id. Later calls return
     * the same instance.
     */
    public fun exitOrCreateFilterSnapshot(): FilterSnapshot {
        if(filterSnapshot == null) filterSnapshot = FilterSnapshot(id = id)
        return filterSnapshot!!
    }

    /**
     * Flips the item and toggles the flag, so two calls restore the original state.
     */
    override fun flipHorizontal() {
        item.flipHorizontal()
        flipHorizontal = !flipHorizontal
    }

    override fun flipVertical() {
        item.flipVertical()
        flipVertical = !flipVertical
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + (filterSnapshot?.hashCode() ?: 0)
        return result
    }

    /**
     * The rects are copies, so later changes to originDstRect or drawDstRect do not alter the
     * item's rects directly. Only type 1 gets non-null left-top, left-bottom and right-bottom
     * option rects here. resetHelpBox runs last because it reads originDstRect or drawDstRect and
     * lays out those option rects.
     */
    override fun onCreate() {
        super.onCreate()
        id = item.id
        name = item.name
        width = item.originDstRect.width()
        height = item.originDstRect.height()
        x = item.originDstRect.left
        y = item.originDstRect.top
        rotateAngle = item.currentRotateAngle
        if (item.stickerType == 1) {
            leftTopHelpOptionRect = RectF()
            leftBottomHelpOptionRect = RectF()
            rightBottomHelpOptionRect = RectF()
            detectLeftTopRect = RectF()
            detectLeftBottomRect = RectF()
            detectRightBottomRect = RectF()
        }
        this.originDstRect = RectF(item.originDstRect)
        this.drawDstRect = RectF(item.stickerDstRect)
        resetHelpBox()
        // result unused; accessed for its side effect on the item
        item.displayBitmap
    }

    /**
     * The snap center is set only while its x is 0. Type 1 uses the center of the passed rect,
     * other types the center of originDstRect. The add-image indicator is drawn only when
     * isOnlyImage is false and the getter above returns true.
     */
    override fun onRender(liCoWaStitchingView: LiCoWaStitchingView, canvas: Canvas, paint: Paint, rect: Rect?) {
        if (snapCenterPointF.x == 0F && rect != null) snapCenterPointF.set(
            if(item.stickerType == 1)  rect.centerX().toFloat() else this.originDstRect.centerX(),
            if(item.stickerType == 1)  rect.centerY().toFloat() else this.originDstRect.centerY()
        )
        item.draw(canvas, !isOnlyImage && isDrawAddImageIndicator, liCoWaStitchingView.getIndicatorBitmap())
        renderSnapLine(canvas, liCoWaStitchingView.snapLinePaint)
    }

    /**
     * The item angle and cgAffineTransform always turn. The base rotation logic runs only for type
     * 1; other types only add to rotateAngle.
     */
    override fun postRotate(deltaAngle: Float) {
        item.currentRotateAngle += deltaAngle
        cgAffineTransform.rotate(deltaAngle)
        if (item.stickerType == 1) super.postRotate(deltaAngle)
        else rotateAngle += deltaAngle
    }

    /**
     * While any snap hold on an axis cannot be released yet, movement on that axis is dropped.
     * This also applies to the corrective moves issued by trySnap.
     */
    override fun postTranslate(dx: Float, dy: Float) {
        var newDx = dx
        var newDy = dy
        if(!canReleaseSnapX() || !canReleaseSnapLeft() || !canReleaseSnapRight()) {
            newDx = 0.0f
        }
        if(!canReleaseSnapY() || !canReleaseSnapTop() || !canReleaseSnapBottom()) {
            newDy = 0.0f
        }

        item.postTranslate(newDx, newDy)
        cgAffineTransform.translate(newDx, newDy)
        if (item.stickerType == 1) super.postTranslate(newDx,newDy)
        else {
            translateX += newDx
            translateY += newDy
            // Snap targets are re-armed only after the item moves farther than snapSlot away. With
            // snapSlot 10, a center 5 px from the target stays disarmed, and one 12 px away can
            // snap again.
            if (!needSnapCenterX) needSnapCenterX = (abs(item.stickerDstRect.centerX() - snapCenterPointF.x) > snapSlot)
            if (!needSnapCenterY) needSnapCenterY = (abs(item.stickerDstRect.centerY() - snapCenterPointF.y) > snapSlot)
            if (!needSnapLeft) needSnapLeft = (abs(item.stickerDstRect.left - item.originDstRect.left) > snapSlot)
            if (!needSnapTop) needSnapTop = (abs(item.stickerDstRect.top - item.originDstRect.top) > snapSlot)
            if (!needSnapRight) needSnapRight = (abs(item.stickerDstRect.right - item.originDstRect.right) > snapSlot)
            if (!needSnapBottom) needSnapBottom = (abs(item.stickerDstRect.bottom - item.originDstRect.bottom) > snapSlot)
        }
        drawDstRect.set(item.stickerDstRect)
    }

    override fun postZoom(deltaScale: Float) {
        // A step whose resulting scale would leave [minScale, maxScale] returns here without
        // changing anything.
        val tmpCurrentScale = deltaScale * scale
        if (tmpCurrentScale < minScale || tmpCurrentScale > maxScale) {
            Logger.d("EditorView", "scale out of range ${tmpCurrentScale}")
            return
        }
        // Example: scale 1.5 and deltaScale 2 give 3. If maxScale is below 3, the early return
        // above has already left every rect unchanged.
        GeometryUtils.scaleRect(item.stickerDstRect, deltaScale)
        cgAffineTransform.scale(deltaScale, deltaScale)
        if (item.stickerType == 1) super.postZoom(deltaScale)
        else scale *= deltaScale
        drawDstRect.set(item.stickerDstRect)
    }
    /**
     * Unlike postZoom, this has no min/max check and also scales originDstRect, maskDstRect and
     * the mask transform. helpBox is set to maskDstRect with no padding added. A CustomMask radius
     * is multiplied by the same factor.
     */
    public fun postZoomEdge(deltaScale: Float) {
        GeometryUtils.scaleRect(item.stickerDstRect, deltaScale)
        GeometryUtils.scaleRect(item.maskDstRect, deltaScale)
        GeometryUtils.scaleRect(item.originDstRect, deltaScale)
        cgAffineTransform.scale(deltaScale, deltaScale)
        maskTransform.scale(deltaScale, deltaScale)
        edgeScale *= deltaScale

        GeometryUtils.scaleRect(drawDstRect, deltaScale)
        GeometryUtils.scaleRect(originDstRect, deltaScale)
        helpBox.set(item.maskDstRect)
        when (item.mask) {
            is Mask.CustomMask -> {
                val customMask = item.mask as Mask.CustomMask
                val radius = customMask.radius
                item.changeRadius(radius * deltaScale)
            }
            else -> {}
        }
    }
    override fun reInitDstRect() {
        item.reInitDstRect()
        drawDstRect.set(item.stickerDstRect)
    }

    /**
     * Returns without change when there is no snapshot or it has no lastDisplayRect. Item rects
     * are restored first, then the local copies, touch box, matrix and helpBox are rebuilt. The
     * base refresh runs next, and the detect rects are rotated last using the item's angle.
     */
    override fun refresh(ratio: Float, xOffset: Float, yOffset: Float, trans: RenderSnapshot?) {
        if (trans == null) return
        val stickerRect = trans.lastDisplayRect ?: return
        item.restoreDisplayRect(stickerRect, trans.lastOriginRect, trans.lastMaskRect, trans.scale)
        this.drawDstRect.set(item.stickerDstRect)
        this.originDstRect.set(item.originDstRect)
        item.reInitOriginDetectTouchBox()
        item.resetDstMatrix()
        resetHelpBox()
        super.refresh(ratio, xOffset, yOffset, trans)
        rotateDetectRect(item.currentRotateAngle)
    }

    override fun refreshOriginRect(newX: Float, newY: Float, newWidth: Float, newHeight: Float) {
        super.refreshOriginRect(newX, newY, newWidth, newHeight)
        item.refreshOriginRect(newX, newY, newWidth, newHeight)
    }

    /**
     * Each bitmap field is cleared before its bitmap is recycled, so a later draw through the item
     * finds null rather than a recycled bitmap.
     */
    override fun release() {
        super.release()
        releaseMask()
        val lastReplace = item.replaceBitmap ?: null
        item.replaceBitmap = null
        lastReplace?.recycle()
        val lastBitmap = item.originBitmap ?: null
        item.originBitmap = null
        lastBitmap?.recycle()
    }
    /**
     * Only an ImageMask owns a bitmap to recycle. Other mask kinds are left as they are.
     */
    public fun releaseMask() {
        val mask = item.mask
        when (mask) {
            is Mask.ImageMask -> {
                val lastBitmap = mask.bitmap
                mask.bitmap = null
                lastBitmap?.recycle()
            }
            else -> {}
        }
    }
    /**
     * Rotation is about the helpBox center, by rotateAngle for type 1 or the item's original
     * rotation otherwise. Each corner bitmap is drawn only when both its rect and bitmap are
     * non-null. The colour, shadow and stroke width set here stay on the caller's paint.
     */
    override fun renderHelpBox(
        canvas: Canvas,
        paint: Paint,
        leftTopBitmap: Bitmap?,
        leftBottomBitmap: Bitmap?,
        rightTopBitmap: Bitmap?,
        rightBottomBitmap: Bitmap?,
        transformCanvas: Boolean
    ) {
        paint.color = this.helpBoxColor
        // Radius 0 turns off any shadow the paint carried.
        paint.setShadowLayer(0.0f, 0.0f, 0.0f, this.helpBoxColor)
        canvas.save()
        canvas.rotate(if (item.stickerType == 1) rotateAngle else item.originTransformation.rotateAngle, helpBox.centerX(), helpBox.centerY())
        paint.strokeWidth = helpBoxStrokeWidth
        canvas.drawRect(helpBox, paint)
        leftTopHelpOptionRect?.let {
            leftTopBitmap?.let { bitmap ->
                canvas.drawBitmap(bitmap,
                    null,
                    leftTopHelpOptionRect!!,
                    paint
                )
            }
        }
        leftBottomHelpOptionRect?.let {
            leftBottomBitmap?.let {
                canvas.drawBitmap(leftBottomBitmap,
                    null,
                    leftBottomHelpOptionRect!!,
                    paint
                )
            }
        }
        rightTopHelpOptionRect?.let {
            rightTopBitmap?.let { bitmap ->
                canvas.drawBitmap(rightTopBitmap,
                    null,
                    rightTopHelpOptionRect!!,
                    paint
                )
            }
        }
        rightBottomHelpOptionRect?.let {
            rightBottomBitmap?.let {
                canvas.drawBitmap(rightBottomBitmap,
                    null,
                    rightBottomHelpOptionRect!!,
                    paint
                )
            }
        }

        canvas.restore()
    }

    /**
     * A guide line is drawn only while the matching snap flag is cleared and the center exactly
     * equals the snap center, which holds right after trySnap aligned it. Sticker types draw
     * across the whole canvas; type 0 only across originDstRect.
     */
    override fun renderSnapLine(canvas: Canvas, paint: Paint) {
        // 判断是否需要旋转
        val needRotation = item.originTransformation.rotateAngle != 0f
        var restored = false
        if (needRotation) {
            canvas.save()
            canvas.rotate(item.originTransformation.rotateAngle, item.originDstRect.centerX(), item.originDstRect.centerY())
            restored = true
        }
        val isSticker = item.stickerType != 0
        // 绘制X轴中线
        if (!needSnapCenterX && drawDstRect.centerX() == snapCenterPointF.x) {
            canvas.drawLine(
                snapCenterPointF.x,
                if (isSticker) 0f else item.originDstRect.top,
                snapCenterPointF.x,
                if (isSticker) canvas.height.toFloat() else item.originDstRect.bottom,
                paint
            )
        }
        // 绘制Y轴中线
        if (!needSnapCenterY && drawDstRect.centerY() == snapCenterPointF.y) {
            canvas.drawLine(
                if(isSticker) 0f else item.originDstRect.left,
                snapCenterPointF.y,
                if(isSticker) canvas.width.toFloat() else item.originDstRect.right,
                snapCenterPointF.y,
                paint
            )
        }

        // 恢复非旋转状态
        if(restored) canvas.restore()
    }

    /**
     * Pads the base rect on all sides. With helpBoxPadding 8, a rect spanning 100..300
     * horizontally gives 92..308.
     */
    override fun resetHelpBox() {
        this.helpBox.set(if (item.stickerType == 1) drawDstRect else originDstRect)
        this.helpBox.left -= helpBoxPadding
        this.helpBox.top -= helpBoxPadding
        this.helpBox.right += helpBoxPadding
        this.helpBox.bottom += helpBoxPadding
        layoutHelpOptionRects()
    }

    /**
     * Keyed by id. Holds rotateAngle and copies of the current sticker, origin and mask rects,
     * which refresh later feeds back through restoreDisplayRect.
     */
    override fun save(): Pair<String, RenderSnapshot> {
        return Pair(id, RenderSnapshot(
                rotateAngle,
                SerializableRectF(item.stickerDstRect),
                SerializableRectF(item.originDstRect),
                SerializableRectF(item.maskDstRect)
        ))
    }

    /**
     * Replaces the item's LUT reference; the previous bitmap is not recycled here.
     */
    public fun setLutRes(res: Bitmap?) {
        item.lutBitmap = res
    }

    override fun toString(): String {
        return "StickerRenderObject(item=${item})" + " ${super.toString()}"
    }

    /**
     * Returns -1 for no snap, 0 for X center, 1 for Y center, 6 for both centers, and 2/3/4/5 for
     * top/bottom/left/right. Centers are tried first. Any center snap, or a rotation differing
     * from the original, skips the edge checks. When several edges match, the last one sets the
     * type.
     */
    override fun trySnap(dx: Float, dy: Float): Int {
        var type = -1
        var hasSnap = false

        // 中点吸附
        if (abs(item.stickerDstRect.centerX() - snapCenterPointF.x) < snapSlot && needSnapCenterX) {
            postTranslate(snapCenterPointF.x - item.stickerDstRect.centerX(), 0.0f)
            needSnapCenterX = false
            hasSnap = true
            type = 0
            snapXStartTime = System.currentTimeMillis()
        }

        // A Y snap after an X snap in the same call reports 6 instead of 1.
        if (abs(item.stickerDstRect.centerY() - snapCenterPointF.y) < snapSlot && needSnapCenterY) {
            postTranslate(0.0f, snapCenterPointF.y - item.stickerDstRect.centerY())
            needSnapCenterY = false
            hasSnap = true
            type = if(type == 0)  6 else 1
            snapYStartTime = System.currentTimeMillis()
        }
        if (item.currentRotateAngle != item.originTransformation.rotateAngle || hasSnap) return type
        // Edge snaps depend on direction. Top needs an upward move (dy < 0), and bottom applies to
        // any other dy including 0. With snapSlot 10, a top 4 px off during an upward drag is
        // moved exactly onto originDstRect.top.
        val toTop = dy < 0f
        val toLeft = dx < 0f
        // Top
        if (abs(item.stickerDstRect.top - item.originDstRect.top) < snapSlot && toTop && needSnapTop) {
            postTranslate(0.0f, item.originDstRect.top - item.stickerDstRect.top)
            needSnapTop = false
            hasSnap = true
            snapTopStartTime = System.currentTimeMillis()
            type = 2
        }

        // Bottom
        if (abs(item.stickerDstRect.bottom - item.originDstRect.bottom) < snapSlot && !toTop && needSnapBottom) {
            postTranslate(0.0f, item.originDstRect.bottom - item.stickerDstRect.bottom)
            needSnapBottom = false
            hasSnap = true
            snapBottomStartTime = System.currentTimeMillis()
            type = 3
        }

        // Left
        if (abs(item.stickerDstRect.left - item.originDstRect.left) < snapSlot && toLeft && needSnapLeft) {
            postTranslate(item.originDstRect.left - item.stickerDstRect.left, 0.0f)
            needSnapLeft = false
            hasSnap = true
            snapLeftStartTime = System.currentTimeMillis()
            type = 4
        }

        // Right
        if (abs(item.stickerDstRect.right - item.originDstRect.right) < snapSlot && !toLeft && needSnapRight) {
            postTranslate(item.originDstRect.right - item.stickerDstRect.right, 0.0f)
            hasSnap = true
            needSnapRight = false
            snapRightStartTime = System.currentTimeMillis()
            type = 5
        }
        return type
    }

    /**
     * Treats the drag as moving the bottom-right handle around the item center. The length ratio
     * gives the scale and the angle between the before and after vectors gives the rotation.
     * Example: handle at (100, 0) from center, drag (0, 100). End vector (100, 100), length 141.4,
     * scale 1.414. cos = (10000 + 20000 - 10000) / (2 · 100 · 141.4) ≈ 0.707, so 45°.
     */
    override fun updateRotateAndScale(dx: Float, dy: Float) {
        if (this.rightBottomHelpOptionRect == null) return
        val centerX = this.item.stickerDstRect.centerX()
        val centerY = this.item.stickerDstRect.centerY()
        val rightBottomPoint = this.rightBottomHelpOptionRect!!
        val rotationPivotX = rightBottomPoint.centerX()
        val rotationPivotY = this.rightBottomHelpOptionRect!!.centerY()

        // vectors from the center to the handle before and after the move
        val startX = rotationPivotX - centerX
        val startY = rotationPivotY - centerY
        val endX = rotationPivotX + dx - centerX
        val endY = rotationPivotY + dy - centerY
        val startLength = sqrt(startX * startX + startY * startY)
        val endLength = sqrt(endX * endX + endY * endY)
        val translateScale = endLength / startLength
        val newCurrentScale = this.scale * translateScale
        // When the new scale would leave [minScale, maxScale], neither scale nor rotation changes
        // for this move.
        if (newCurrentScale <= this.maxScale && this.minScale <= newCurrentScale) {
            val scaleFactor: Float = translateScale
            GeometryUtils.scaleRect(this.item.stickerDstRect, scaleFactor)
            cgAffineTransform.scale(scaleFactor, scaleFactor)
            this.drawDstRect.set(this.item.stickerDstRect)
            // Only type 1 rebuilds its helpBox from drawDstRect here.
            if(this.item.stickerType == 1) this.resetHelpBox()
            this.scale *= scaleFactor
            // law of cosines: angle between the two vectors
            val cosAngle = ((startLength * startLength + endLength * endLength - dx * dx - dy * dy) /
                    (2 * startLength * endLength)).toDouble()
            // Rounding can push the cosine slightly outside [-1, 1]. In that case the rotation is
            // skipped so acos never returns NaN.
            if (!(cosAngle > 1.0) && !(cosAngle < -1.0)) {
                // the sign of the cross product gives the rotation direction
                val rotateSign = if (startX * endY - endX * startY > 0f) 1 else -1
                val rotateAngle = Math.toDegrees(acos(cosAngle)).toFloat() * rotateSign
                this.rotateAngle += rotateAngle
                item.currentRotateAngle += rotateAngle
                cgAffineTransform.rotate(rotateAngle)
            }
            // Runs whenever the scale was accepted, even if the rotation step was skipped.
            rotateDetectRect(this.rotateAngle)
        }
    }
}
