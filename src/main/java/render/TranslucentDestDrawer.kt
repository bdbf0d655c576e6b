/*
 * Draws the sticker at half opacity, with no rotation, and moves its original rectangle together
 * with the displayed one when translated.
 */
package render

import android.graphics.Bitmap
import android.graphics.Canvas

class TranslucentDestDrawer(item: StickerItem) : ImageStickerDrawer(item) {

    override fun drawDest(
        canvas: Canvas,
        isDrawIndicator: Boolean,
        indicatorBitmap: Bitmap?
    ) {
        // Alpha 128 of 255 is written into the item's stickerPaint and is not reset after drawing.
        // Later draws with that paint stay half-transparent.
        item.stickerPaint.alpha = 128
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
        }
    }

    override fun postTranslate(dx: Float, dy: Float) {
        // Moving originDstRect as well means rectangles recalculated from it keep the dragged
        // position.
        item.stickerDstRect.offset(dx, dy)

        // 原始位置也随之偏移
        item.originDstRect.offset(dx, dy)
    }

}
