/*
 * Draws a template image slot (sticker type 0): the photo, or the slot's background colour, is
 * clipped to the slot's mask. Rect, circle and path masks clip to their path, an image mask keeps
 * the photo where the mask bitmap is opaque. The mask turns by the item's maskAngle about its own
 * centre; the photo keeps its own angle. Sizing, touch box and moving are the image drawer's.
 */
package render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import layer.Mask

class FrameMaskStickerBehavior(item: StickerItem) : ImageStickerDrawer(item) {

    private val pathBounds = RectF()

    override fun drawDest(canvas: Canvas, isDrawIndicator: Boolean, indicatorBitmap: Bitmap?) {
        val maskRect = item.maskDstRect
        val mask = item.mask
        val saveCount = canvas.save()
        canvas.rotate(item.maskAngle, maskRect.centerX(), maskRect.centerY())
        val maskBitmap = (mask as? Mask.ImageMask)?.bitmap?.takeIf { !it.isRecycled }
        when {
            maskBitmap != null -> canvas.saveLayer(maskRect, null)
            mask is Mask.CustomMask -> {
                // The path's bounds are placed on the mask rect, whether the path was built in
                // canvas space or only scaled.
                mask.path.computeBounds(pathBounds, true)
                canvas.translate(maskRect.left - pathBounds.left, maskRect.top - pathBounds.top)
                canvas.clipPath(mask.path)
                canvas.translate(pathBounds.left - maskRect.left, pathBounds.top - maskRect.top)
            }
            else -> canvas.clipRect(maskRect)
        }
        canvas.rotate(-item.maskAngle, maskRect.centerX(), maskRect.centerY())
        super.drawDest(canvas, false, null)
        if (maskBitmap != null) {
            canvas.rotate(item.maskAngle, maskRect.centerX(), maskRect.centerY())
            item.maskPaint.xfermode = StickerItem.DST_IN
            canvas.drawBitmap(maskBitmap, null, maskRect, item.maskPaint)
            item.maskPaint.xfermode = null
        }
        canvas.restoreToCount(saveCount)
        if (isDrawIndicator && indicatorBitmap != null && !indicatorBitmap.isRecycled) {
            canvas.drawBitmap(
                indicatorBitmap,
                maskRect.centerX() - indicatorBitmap.width / 2f,
                maskRect.centerY() - indicatorBitmap.height / 2f,
                item.indicatorPaint
            )
        }
    }

    /** Draws the masked slot with the slot's top-left corner at the canvas origin. */
    fun drawStickerToCanvas(canvas: Canvas) {
        canvas.translate(-item.originDstRect.left, -item.originDstRect.top)
        drawDest(canvas, false, null)
    }
}
