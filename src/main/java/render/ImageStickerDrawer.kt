/*
 * Renders an image sticker for its StickerItem. calDstRect sizes a box from the bitmap's aspect
 * ratio around originDstRect, and initDstRect copies item.calDstRect() into stickerDstRect.
 * Drawing uses stickerDstRect, rotated about its centre. Translation moves only stickerDstRect, so
 * originDstRect and the touch box taken from it keep their first position.
 */
package render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF

open class ImageStickerDrawer(item: StickerItem) : StickerDrawer(item) {

    /**
     * The result always covers originDstRect and keeps the bitmap's ratio. With a 200x100
     * originDstRect (sh 0.5) and a 400x400 bitmap (bh 1), the width stays 200 and the height grows
     * to 200. With a 400x100 bitmap (bh 0.25), the height stays 100 and the width becomes 400.
     */
    override fun calDstRect(): RectF {
        val editBitmap: Bitmap? = item.displayBitmap
        val bitmapW: Float
        val bitmapH: Float
        // With no bitmap, the ratio equals originDstRect's own ratio, so the else branch returns
        // originDstRect unchanged.
        if (null != editBitmap) {
            bitmapW = editBitmap.width.toFloat()
            bitmapH = editBitmap.height.toFloat()
        } else {
            bitmapW = item.originDstRect.width()
            bitmapH = item.originDstRect.height()
        }
        val sh = item.originDstRect.height() / item.originDstRect.width()
        val bh = bitmapH / bitmapW
        val stickerW: Float
        val stickerH: Float
        if (sh < bh) {
            stickerW = item.originDstRect.width()
            stickerH = stickerW * bh
        } else {
            stickerH = item.originDstRect.height()
            stickerW = bitmapW / bitmapH * stickerH
        }
        // The box is centred on originDstRect, so any overflow is split evenly on both sides.
        val left = item.originDstRect.centerX() - stickerW / 2
        val top = item.originDstRect.centerY() - stickerH / 2
        val right = left + stickerW
        val bottom = top + stickerH
        return RectF(left, top, right, bottom)
    }

    override fun drawDest(
        canvas: Canvas,
        isDrawIndicator: Boolean,
        indicatorBitmap: Bitmap?
    ) {
        // The save, rotate and restore sequence limits the rotation to this sticker, so later
        // drawing on the same canvas is not turned.
        canvas.save()
        canvas.rotate(
            item.currentRotateAngle,
            item.stickerDstRect.centerX(),
            item.stickerDstRect.centerY()
        )
        try {
            // Drawing sources are tried in order: lutBitmap, then displayBitmap, then the
            // background colour. Recycled bitmaps are skipped because drawing a recycled bitmap
            // throws.
            if (null != item.lutBitmap && !item.lutBitmap!!.isRecycled) {
                canvas.drawBitmap(
                    item.lutBitmap!!,
                    null,
                    item.stickerDstRect,
                    item.stickerPaint
                )
            } else if (null != item.displayBitmap && !item.displayBitmap!!.isRecycled) {
                canvas.drawBitmap(
                    item.displayBitmap!!,
                    null,
                    item.stickerDstRect,
                    item.stickerPaint
                )
            } else if (item.backgroundColor != null && item.backgroundColor!!.isNotEmpty()) {
                item.drawBackgroundColor(canvas, item.stickerPaint)
            }
        } catch (e: Exception) {
            // A failed draw is only logged. Because it is caught inside, canvas.restore below
            // still runs and the canvas stays balanced.
            e.printStackTrace()
        }
        canvas.restore()
    }

    override fun initDstRect() {
        val stickerRect = item.calDstRect()
        item.stickerDstRect.set(stickerRect)
    }

    override fun initOriginDetectTouchBox() {
        // The touch box comes from originDstRect, not from the current stickerDstRect.
        item.detectOriginTouchBox.set(item.originDstRect)
    }

    override fun postTranslate(dx: Float, dy: Float) {
        // Only the displayed rectangle moves. A later item.calDstRect() based on originDstRect
        // would place the sticker back at its first spot.
        item.stickerDstRect.offset(dx, dy)
    }

}
