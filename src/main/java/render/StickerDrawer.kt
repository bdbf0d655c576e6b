/*
 * Defines what every sticker renderer must do for its StickerItem: compute the canvas rectangle,
 * set the first displayed position, initialise the original touch box, draw the sticker, and shift
 * it by the change since the previous touch point.
 */
package render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF

abstract class StickerDrawer(val item: StickerItem) {
    /**
     * 根据 Sticker 的类型计算 Sticker 在 画布上的显示位置（dstRect）
     */
    abstract fun calDstRect(): RectF

    /**
     * 绘制 Sticker
     */
    abstract fun drawDest(
        canvas: Canvas,
        isDrawIndicator: Boolean = false,
        indicatorBitmap: Bitmap? = null
    )

    /**
     * 用 Sticker 默认位置来赋予 Sticker 在画布中第一次显示的位置
     */
    abstract fun initDstRect()

    /**
     * 初始化原始触摸检测框 OriginDetectTouchBox
     */
    abstract fun initOriginDetectTouchBox()

    /**
     * dx,dy： 距离上一次坐标的 dx,dy
     */
    abstract fun postTranslate(dx: Float, dy: Float)

}
