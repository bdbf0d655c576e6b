/*
 * Models one editable sticker layer: its source, replacement and LUT bitmaps, background colors,
 * mask and the rectangles that place it. It is serialized with bitmaps and paints excluded.
 * Drawing, translation and rectangle setup go to a behavior picked once from stickerType, while
 * this class owns the bitmaps and rectangles that behavior works on. Each source change
 * (refreshSticker, refreshWithBitmap, refreshOriginRect) runs initDstRect, then
 * initOriginDetectTouchBox, then resetDstMatrix, so initWidth is read only after the behavior has
 * re-initialized. Flips swap bitmaps in place and recycle the ones they replace.
 */
package render

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader

import app.util.BitmapLoader

import com.quanotra.photoeditor.common.info

import draft.RectSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

import layer.Mask
import layer.RenderSnapshot
import layer.SerializableRectF

import serializer.RectFSerializer

import com.blankj.utilcode.util.ImageUtils

import java.io.File

/**
 * 贴纸数据模型（贴纸核心类）
 * <p>
 * 封装了贴纸的状态信息，包括原始位图、遮罩数据、原始变换、显示区域等。
 * 通过不同的 [behavior] 实现支持不同的贴纸类型：
 * - 0: 画框贴纸（带遮罩变换）
 * - 2: 长按预览（半透明）
 * - 其他: 普通贴纸
 * <p>
 * 使用 @Serializable 注解，支持序列化
 *
 * @property id 贴纸唯一标识
 * @property name 贴纸名称
 * @property originBitmapPath 原始位图路径（可空）
 * @property originBitmap 运行时原始位图（@Transient，不序列化）
 * @property mask 遮罩实例
 * @property originTransformation 原始变换信息
 * @property originDstRect 原始目标矩形
 * @property stickerDstRect 贴纸显示矩形
 * @property detectOriginTouchBox 原始位图触摸检测区域
 * @property currentRotateAngle 当前旋转角度
 * @property originBitmapRect 原始位图矩形
 * @property selectBitmapDrawRect 选中时的绘制矩形
 * @property stickerPaint 贴纸绘制画笔
 * @property maskPaint 遮罩画笔
 * @property indicatorPaint 指示器画笔
 * @property isBgLayer 是否为背景图层
 * @property initWidth 初始宽度（resetDstMatrix 中设置）
 */
@Serializable
@SerialName("com.quanotra.photoeditor.widget.editor.render.StickerItem")
class StickerItem(
    val id: String,
    val name: String,
    /**
     * 背景色，int 数组、1个是单色 多个是渐变色
     */
    var backgroundColor: IntArray? = null,
    /** 原始位图路径 */
    var originBitmapPath: String? = null,
    @kotlinx.serialization.Transient var originBitmap: android.graphics.Bitmap? = null,
    var mask: Mask? = null,
    val originTransformation: RenderSnapshot,
    var maskAngle: Float = 0f,
    @Serializable(with = RectFSerializer::class)
    var originDstRect: RectF,
    @Serializable(with = RectFSerializer::class)
    var maskDstRect: RectF = originDstRect,
    val isNoEdit: Boolean = false,
    /** 贴纸类型: 0=画框贴纸, 2=长按预览, 其他=普通贴纸 */
    val stickerType: Int = 0,
    /** 是否为背景图层 */
    val isBgLayer: Boolean = false,
) {
    /** 贴纸行为策略（由 stickerType 分发），跳过序列化 */
    @Transient
    private var behavior: StickerDrawer = when (stickerType) {
        // Chosen once at construction. Type 0 gets FrameMaskStickerBehavior, which saveSticker
        // casts to, type 2 gets TranslucentDestDrawer, and any other value falls to
        // ImageStickerDrawer.
        0 -> FrameMaskStickerBehavior(this)
        2 -> TranslucentDestDrawer(this)
        else -> ImageStickerDrawer(this)
    }

    //替换的图片路径
    var replaceBitmapUri: String? = null

    //替换的图片，这里是主要渲染的位图
    @kotlinx.serialization.Transient
    var replaceBitmap: android.graphics.Bitmap? = null

    //LUT 结果位图
    @kotlinx.serialization.Transient
    var lutBitmap: android.graphics.Bitmap? = null

    /** 主渲染用位图：优先替换图，否则原图 */
    internal val displayBitmap: android.graphics.Bitmap?
        get() = replaceBitmap ?: originBitmap

    //刚开始进入时的原始位图
    @kotlinx.serialization.Transient
    private var initialBitmap: android.graphics.Bitmap? = originBitmap

    //当前贴纸的位置（目标矩形）
    @Serializable(with = RectFSerializer::class)
    internal var stickerDstRect: RectF = RectF()

    //手指触摸检测区域
    @Serializable(with = RectFSerializer::class)
    internal var detectOriginTouchBox: RectF = RectF()

    /**
     * Set by refreshSticker from the restoring snapshot, or from originTransformation when no
     * snapshot is given.
     */
    internal var currentRotateAngle: Float = 0f

    @Serializable(with = RectSerializer::class)
    //原始位图矩形
    internal var originBitmapRect: Rect = Rect()

    /**
     * Created lazily on first read and kept as one mutable instance for callers to fill in.
     */
    val selectBitmapDrawRect: RectF by lazy { RectF() }

    @kotlinx.serialization.Transient
    val stickerPaint: android.graphics.Paint = android.graphics.Paint().apply {
        color = Color.BLUE
        style = android.graphics.Paint.Style.FILL
        isAntiAlias = false
    }

    @kotlinx.serialization.Transient
    val maskPaint: android.graphics.Paint = android.graphics.Paint().apply {
        style = android.graphics.Paint.Style.FILL
        isAntiAlias = false
        isFilterBitmap = false
    }

    @kotlinx.serialization.Transient
    val indicatorPaint: android.graphics.Paint = android.graphics.Paint().apply {
        style = android.graphics.Paint.Style.FILL
        isAntiAlias = false
        isFilterBitmap = false
    }


    /**
     * Width of stickerDstRect captured by resetDstMatrix; it stays zero until the first refresh.
     */
    private var initWidth = 0f


    /**
     * 由 [behavior] 计算目标矩形
     */
    fun calDstRect(): RectF = behavior.calDstRect()

    /**
     * Only a Mask.CustomMask is affected. Its path is cleared in every case, but it is rebuilt as
     * a rounded rectangle over maskDstRect, with the radius stored, only when its from field is 0.
     */
    fun changeRadius(radius: Float) {
        (mask as? Mask.CustomMask)?.let {
            it.path.clear()
            if (it.from == 0) {
                it.path.addRoundRect(
                    maskDstRect, radius, radius, Path.Direction.CW
                )
                it.radius = radius
            }

        }

    }


    //绘制目标
    fun draw(
        canvas: android.graphics.Canvas,
        isDrawIndicator: Boolean,
        indicatorBitmap: android.graphics.Bitmap? = null,
    ) {
        behavior.drawDest(canvas, isDrawIndicator, indicatorBitmap)
    }


    /**
     * 绘制背景色
     * @param paint Paint
     */
    fun drawBackgroundColor(
        canvas: android.graphics.Canvas,
        paint: android.graphics.Paint
    ) {
        // Nothing is drawn when backgroundColor is null.
        backgroundColor?.let {
            if (it.size > 1) {
                val width = stickerDstRect.width()
                val height = stickerDstRect.height()

                // Two or more colors make a diagonal gradient from canvas (0,0) to the width and
                // height of stickerDstRect. For example, a 200x100 rect gives a gradient ending at
                // (200,100) whatever the rect's left and top are.
                paint.setShader(LinearGradient(
                    0f, 0f, width, height,
                    it, null, Shader.TileMode.CLAMP
                ))
            } else {
                // An empty array sets neither shader nor color, so the rect below is filled with
                // whatever the caller's paint already holds.
                if (it.size == 1) {
                    paint.setShader(null)
                    paint.color = it.first()
                }
            }
            canvas.drawRect(stickerDstRect, paint)
        }
    }


    fun flipHorizontal() {
        // The flip reads displayBitmap, so the original is flipped when no replacement exists, but
        // the result always lands in replaceBitmap. originBitmap is never recycled here, and the
        // previous replacement is recycled only once a flipped copy exists.
        val old = replaceBitmap
        displayBitmap?.let { bitmap ->
            if (!bitmap.isRecycled) {
                val flippedBitmap = BitmapLoader.flipHorizontally(bitmap)
                if (flippedBitmap != null) {
                    replaceBitmap = flippedBitmap
                    old?.recycle()
                }
            }
        }


        // The LUT result is flipped separately in the same direction, and its old copy is recycled
        // after a successful flip.
        lutBitmap?.let { bitmap ->
            if (!bitmap.isRecycled) {
                val flippedBitmap = BitmapLoader.flipHorizontally(bitmap)
                if (flippedBitmap != null) {
                    lutBitmap = flippedBitmap
                    bitmap.recycle()
                }
            }
        }

    }

    /**
     * Same steps as flipHorizontal, mirrored top to bottom instead.
     */
    fun flipVertical() {
        val old = replaceBitmap
        displayBitmap?.let { bitmap ->
            if (!bitmap.isRecycled) {
                val flippedBitmap = BitmapLoader.flipVertically(bitmap)
                if (flippedBitmap != null) {
                    replaceBitmap = flippedBitmap
                    old?.recycle()
                }
            }
        }
        lutBitmap?.let { bitmap ->
            if (!bitmap.isRecycled) {
                val flippedBitmap = BitmapLoader.flipVertically(bitmap)
                if (flippedBitmap != null) {
                    lutBitmap = flippedBitmap
                    bitmap.recycle()
                }
            }
        }
    }


    fun postTranslate(
        dx: Float,
        dy: Float
    ) {
        behavior.postTranslate(dx, dy)
    }

    /**
     * Re-runs only the behavior's rectangle setup; unlike the refresh methods it leaves initWidth
     * unchanged.
     */
    fun reInitDstRect() {
        behavior.initDstRect()
    }

    fun reInitOriginDetectTouchBox() {
        behavior.initOriginDetectTouchBox()
    }

    //更新原始目标矩形并重新初始化
    fun refreshOriginRect(
        newX: Float,
        newY: Float,
        newWidth: Float,
        newHeight: Float
    ) {
        // For example, (10, 20, 100, 50) gives left 10, top 20, right 110, bottom 70. When
        // maskDstRect was left at its default it is the same RectF object as originDstRect, so
        // these writes move it too.
        with(originDstRect) {
            left = newX
            top = newY
            right = newX + newWidth
            bottom = newY + newHeight
        }
        // resetDstMatrix reads stickerDstRect, so it runs after both behavior init calls.
        behavior.initDstRect()
        behavior.initOriginDetectTouchBox()
        resetDstMatrix()
    }

    /**
     * 按新的图片路径刷新替换位图，并按 [replaceTrans] 恢复显示位置和旋转角度
     */
    fun refreshSticker(
        context: Context? = null,
        addBitmapUri: String? = null,
        replaceTrans: RenderSnapshot? = null,
        force: Boolean = false,
    ) {
        // Reloads when no path is held yet, when the path changes, or when force is set. With a
        // null context the replacement becomes null even if a path is given.
        if (this.replaceBitmapUri == null || this.replaceBitmapUri != addBitmapUri || force) {
            this.replaceBitmapUri = addBitmapUri
            //清除旧的
            val old = replaceBitmap
            // The old bitmap is kept in old and recycled only after the new one is assigned, so
            // the field never points at a recycled bitmap.
            replaceBitmap = null
            //加载新的替换位图
            replaceBitmap = replaceBitmapUri?.takeIf { context != null }
                ?.let { path -> BitmapLoader.loadUriOrPathBitmap(context!!, path) }
            old?.recycle()
        }

        // Rectangles are recomputed even when the bitmap was not reloaded.
        behavior.initDstRect()
        behavior.initOriginDetectTouchBox()
        resetDstMatrix()
        // The saved display rect is applied after resetDstMatrix, so initWidth keeps the freshly
        // initialized width, not the restored one.
        replaceTrans?.let {
            it.lastDisplayRect?.let {
                restoreDisplayRect(
                    lastDisplayDest = it,
                    scaleFactor = replaceTrans.scale,
                )
            }
            currentRotateAngle = replaceTrans.rotateAngle
        }
        if (replaceTrans == null) {
            currentRotateAngle = originTransformation.rotateAngle
        }
    }

    /**
     * 用已解码的位图替换当前替换位图
     */
    fun refreshWithBitmap(bm: android.graphics.Bitmap?) {
        // A null bitmap clears the replacement without re-initializing the rectangles, so they
        // keep their last values.
        replaceBitmap = bm
        bm?.let {
            behavior.initDstRect()
            behavior.initOriginDetectTouchBox()
            resetDstMatrix()
        }
    }

    /**
     * 记录当前贴纸宽度为初始宽度
     */
    fun resetDstMatrix() {
        initWidth = stickerDstRect.width()
    }

    //按比例恢复显示矩形，以及可选的原始矩形和遮罩矩形
    fun restoreDisplayRect(
        /** 贴纸的目标矩形 */
        lastDisplayDest: SerializableRectF,
        /** 原图贴纸对应的目标矩形（可空） */
        lastOriginRect: SerializableRectF? = null,
        /** 原图遮罩对应的目标矩形（可空） */
        lastMaskRect: SerializableRectF? = null,
        scaleFactor: Float,
    ) {

        // Each rect is rebuilt from its saved left, top and size, all multiplied by scaleFactor.
        // For example, left 10, top 20, width 100, height 50 with factor 2 gives 20, 40, 220, 140.
        stickerDstRect.apply {
            left = lastDisplayDest.left * scaleFactor
            top = lastDisplayDest.top * scaleFactor
            right = left + lastDisplayDest.width() * scaleFactor
            bottom = top + lastDisplayDest.height() * scaleFactor
        }
        // Origin and mask rects change only when their saved values are passed; refreshSticker
        // passes neither.
        lastOriginRect?.let {
            originDstRect.apply {
                left = lastOriginRect.left * scaleFactor
                top = lastOriginRect.top * scaleFactor
                right = left + lastOriginRect.width() * scaleFactor
                bottom = top + lastOriginRect.height() * scaleFactor
            }
        }

        lastMaskRect?.let {
            maskDstRect.apply {
                left = lastMaskRect.left * scaleFactor
                top = lastMaskRect.top * scaleFactor
                right = left + lastMaskRect.width() * scaleFactor
                bottom = top + lastMaskRect.height() * scaleFactor
            }
        }
        // Only the touch box is refreshed here; initWidth keeps its earlier value.
        behavior.initOriginDetectTouchBox()
    }

    fun saveSticker(
        dir: File,
        fileName: String,
        width: Int,
        height: Int
    ): Pair<File, android.graphics.Bitmap>? {
        // Only editable type-0 stickers export; every other sticker returns null.
        if (stickerType != 0 || isNoEdit) return null
        // 仅可编辑的画框贴纸可导出
        try {
            // A zero-size originDstRect makes createBitmap throw, and the catch turns that into a
            // null result.
            val bitmap = android.graphics.Bitmap.createBitmap(
                originDstRect.width().toInt(),
                originDstRect.height().toInt(),
                android.graphics.Bitmap.Config.ARGB_8888
            )
            val canvas = android.graphics.Canvas(bitmap)
            //画透明色
            bitmap.eraseColor(android.graphics.Color.TRANSPARENT)
            canvas.drawColor(android.graphics.Color.TRANSPARENT)
            canvas.save()
            //画框贴纸才执行
            (behavior as FrameMaskStickerBehavior).drawStickerToCanvas(canvas)
            canvas.restore()

            // The PNG file holds the bitmap at originDstRect size, while the returned bitmap is
            // the copy scaled to width by height.
            val file = File(dir, fileName)
            val createBitmap =
                android.graphics.Bitmap.createScaledBitmap(bitmap, width, height, true)
            ImageUtils.save(bitmap, file, android.graphics.Bitmap.CompressFormat.PNG)
            return file to createBitmap
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * originBitmap is shown by its width and height, printing nullxnull when absent, and LuTBitmap
     * is appended after the closing parenthesis.
     */
    override fun toString(): String {
        val listString = "StickerItem(" +
                "id='$id', " +
                "name='$name', " +
                "backgroundColor=${backgroundColor}, " +
                "originBitmapPath='$originBitmapPath', " +
                "originBitmap=${originBitmap?.width}x${originBitmap?.height}, " +
                "originTransformation=${originTransformation}, " +
                "maskAngle=$maskAngle, " +
                "originDstRect=$originDstRect, " +
                "maskDstRect=$maskDstRect, " +
                "stickerDstRect=$stickerDstRect " +
                "isNoEdit=${isNoEdit}, " +
                "stickerType=${stickerType.toStickerType()} " +
                "replaceBitmapPath=$replaceBitmapUri " +
                "replaceBitmap=${replaceBitmap.info()}" +
                ") LuTBitmap=${lutBitmap.info()}"

        return listString
    }


    /**
     * Single shared Porter-Duff transfer-mode instances; SRC_TOP holds SRC_ATOP.
     */
    companion object {
        val SRC: android.graphics.PorterDuffXfermode =
            android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC)
        val DST_IN: android.graphics.PorterDuffXfermode =
            android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN)
        val SRC_TOP: android.graphics.PorterDuffXfermode =
            android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_ATOP)
    }

}
