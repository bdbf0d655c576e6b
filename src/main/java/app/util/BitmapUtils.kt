/*
 * Turns drawables, resources, files and content URIs into bitmaps and reshapes them by cropping,
 * fitting, rounding, flipping, scaling and recoloring, usually by drawing onto a fresh ARGB_8888
 * canvas. The two loaders decode in two passes. The first reads only the bounds, and the second
 * decodes with a power-of-two sample size from calculateInSampleSize, so large images arrive near
 * the requested size. Layered drawables are flattened by rendering each layer through toBitmap and
 * stacking the results. The object keeps no state, so its methods can be called in any order.
 */
package app.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.max

object BitmapUtils {
    /**
     * 将 Drawable 转为 Bitmap
     */
    fun Drawable.toBitmap(): Bitmap {
        // A BitmapDrawable hands back its existing bitmap instead of a new rendering, so the
        // result is shared with the drawable and keeps the bitmap's own size.
        if (this is BitmapDrawable) {
            return this.bitmap
        }
        var width = intrinsicWidth
        var height = intrinsicHeight
        // 宽高无效时取1
        if (width <= 0) width = 1
        if (height <= 0) height = 1
        val bitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Bounds must be set before draw, otherwise the drawable paints into its previous bounds
        // rather than filling the canvas.
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
        return bitmap
    }

    /**
     * 裁剪bitmap
     */
    fun bitmapCenterCrop(
        bitmap: Bitmap,
        viewWidth: Int,
        viewHeight: Int
    ): Bitmap {
        // The larger of the two ratios makes the scaled image cover the whole view in both
        // directions; for example, a 200x100 bitmap into a 100x100 view gives max(0.5, 1.0) = 1.0.
        val scaleFactor = max(
            (viewWidth.toFloat() / bitmap.width).toDouble(),
            (viewHeight.toFloat() / bitmap.height).toDouble()
        ).toFloat()

        val newWidth = bitmap.width * scaleFactor
        val newHeight = bitmap.height * scaleFactor
        // Offsets center the scaled image and go negative on the overflowing side: in the example
        // newWidth is 200, so xOffset is -50 and the canvas clips 50 pixels from each side.
        val xOffset = (viewWidth - newWidth) / 2f
        val yOffset = (viewHeight - newHeight) / 2f
        val srcRect = Rect(0, 0, bitmap.width, bitmap.height)
        val destRect = RectF(xOffset, yOffset, newWidth + xOffset, newHeight + yOffset)
        // 创建一个与目标大小一致的空的 Bitmap
        val img = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        Canvas(img).drawBitmap(bitmap, srcRect, destRect, null)
        return img
    }

    /**
     * 按比例将bitmap完整居中绘制到指定大小，color为背景色
     */
    fun bitmapCenterInside(bitmap: Bitmap, viewWidth: Int, viewHeight: Int, color: Int? = null): Bitmap {
        val newBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val imgWidth = bitmap.width
        val imgHeight = bitmap.height
        val canvas = Canvas(newBitmap)

        // With a null color the background stays transparent wherever the image does not reach.
        color?.let {
            canvas.drawColor(it)
        }

        val srcRect = Rect(0, 0, imgWidth, imgHeight)
        val dstRect = RectF()

        val dx: Float
        val dy: Float
        val newWidth: Float
        val newHeight: Float
        // The dimension that overflows the view more is pinned to the view size and the other is
        // scaled to keep the aspect ratio; for example, 200x100 into 100x100 compares 2.0 > 1.0,
        // giving newWidth 100 and newHeight 50.
        if (1.0f * imgWidth / viewWidth > 1.0f * imgHeight / viewHeight) {
            newWidth = viewWidth.toFloat()
            newHeight = imgHeight * newWidth / imgWidth
        } else {
            newHeight = viewHeight.toFloat()
            newWidth = imgWidth * newHeight / imgHeight
        }
        // Leftover space is split evenly, giving dy = 25 in the example, so the image sits
        // centered with equal empty bands top and bottom.
        dx = (viewWidth - newWidth) / 2
        dy = (viewHeight - newHeight) / 2
        dstRect.set(dx, dy, newWidth + dx, newHeight + dy)
        canvas.drawBitmap(bitmap, srcRect, dstRect, null)
        return newBitmap
    }

    /**
     * 将 Bitmap 转为 Drawable
     */
    fun bitmapToDrawable(context: Context, bitmap: Bitmap): Drawable {
        return BitmapDrawable(context.resources, bitmap)
    }

    /**
     * 检查Bitmap中心区域是否有透明像素点
     */
    fun Bitmap.hasBlankCenterPixels(): Boolean {
        val width = this.width
        val height = this.height
        // Scans a centered window of at most 5x5 pixels; for width 100 the start is 95 / 2 = 47
        // and the end 52, covering columns 47 to 51, while images narrower than 5 are scanned
        // across their full width.
        var widthStart = (width - 5).coerceAtLeast(0) / 2
        var heightStart = (height - 5).coerceAtLeast(0) / 2
        val widthEnd = widthStart.plus(5).coerceAtMost(width)
        val heightEnd = heightStart.plus(5).coerceAtMost(height)

        var x = widthStart
        while (x < widthEnd) {
            var y = heightStart
            while (y < heightEnd) {
                val pixel = this.getPixel(x, y)
                val alpha = Color.alpha(pixel)
                // Any pixel that is not fully opaque counts, not only fully transparent ones, and
                // the scan stops at the first hit.
                if (alpha < 255) {
                    return true
                }
                y++
            }
            x++
        }

        return false
    }

    /**
     * 将bitmap的非透明像素点转为黑色
     */
    fun convertToBlack(sourceBitmap: Bitmap): Bitmap {
        // Images whose center window is fully opaque are returned as the same instance, unchanged.
        if (!sourceBitmap.hasBlankCenterPixels()) return sourceBitmap
        val newBitmap = Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        val paint = Paint()
        paint.color = android.graphics.Color.BLACK
        // The source is drawn first, then every pixel with alpha above 0 is painted over in opaque
        // black one point at a time, so only fully transparent pixels stay transparent; this costs
        // one getPixel call per pixel.
        canvas.drawBitmap(sourceBitmap, 0f, 0f, null)
        for (x in 0 until sourceBitmap.width) {
            for (y in 0 until sourceBitmap.height) {
                val pixelColor = sourceBitmap.getPixel(x, y)
                if (Color.alpha(pixelColor) > 0) {
                    canvas.drawPoint(x.toFloat(), y.toFloat(), paint)
                }
            }
        }
        return newBitmap
    }

    fun loadDiskBitmap(
        filePath: String,
        maxWidth: Int = ScreenUtils.getScreenWidth(),
        maxHeight: Int = ScreenUtils.getScreenHeight()
    ): Bitmap? {
        return try {
            val options = BitmapFactory.Options()
            // The bounds-only decode fills outWidth and outHeight without allocating pixels; the
            // flag must be cleared before the second decode so that it returns real pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(filePath, options)
        } catch (e: Exception) {
            // Any thrown failure yields null, and decodeFile itself returns null for unreadable
            // data.
            e.printStackTrace()
            null
        }
    }

    fun loadUriBitmap(
        context: Context, uri: Uri,
        maxWidth: Int = ScreenUtils.getScreenWidth(),
        maxHeight: Int = ScreenUtils.getScreenHeight()
    ): Bitmap? {
        return try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // A consumed stream cannot be rewound, so the URI is opened once for the bounds pass
            // and again for the real decode.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
            }
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)
            options.inJustDecodeBounds = false
            // If the resolver returns no stream, use is skipped and the function returns null.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 将本地uri文件复制到指定文件
     */
    @Throws(IOException::class)
    fun copyUriToFile(context: Context, uri: Uri, file: File): Boolean {
        if (!file.exists()) {
            try {
                FileUtils.createOrExistsFile(file)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        var input: InputStream? = null
        var output: OutputStream? = null
        // runCatching captures failures from opening the URI, creating the output stream or
        // copying, and both streams are closed on either path; a null input stream copies nothing
        // yet still returns true.
        val result = runCatching {
            input = context.contentResolver.openInputStream(uri)
            val fileOutput = FileOutputStream(file)
            output = fileOutput
            input?.copyTo(fileOutput)
        }
        if (result.exceptionOrNull() != null) {
            input?.close()
            output?.close()
            return false
        }
        input?.close()
        output?.close()
        return true
    }

    /**
     * 获取圆角 Bitmap
     */
    fun getRoundedCornerBitmap(bitmap: Bitmap, cornerRadius: Float): Bitmap? {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint().apply {
            isAntiAlias = true
            // The paint fills the shape with the bitmap's own pixels, and since the rectangle
            // matches the bitmap size, the area outside the rounded corners is never painted and
            // stays transparent.
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        return output
    }

    /**
     * Builds a resource URI from the scheme, package name, resource type and entry name, for
     * example ending in drawable/icon for a drawable named icon; unknown ids make the resource
     * lookups throw.
     */
    fun getDrawableUri(context: Context, drawableId: Int): Uri {
        val resources = context.resources
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(context.packageName)
            .appendPath(resources.getResourceTypeName(drawableId))
            .appendPath(resources.getResourceEntryName(drawableId))
            .build()
    }

    /**
     * 通过图片地址获取图片的尺寸
     */
    fun getImageDimensions(filePath: String?): Pair<Int, Int> {
        // Only the header is read, so no pixel memory is allocated; exceptions map to (0, 0),
        // which getBitmapResize treats as an unknown size.
        return runCatching {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true // 只读取边界信息
            }
            BitmapFactory.decodeFile(filePath, options)
            val width = options.outWidth
            val height = options.outHeight
            Pair(width, height)
        }.getOrElse {
            Pair(0, 0)
        }
    }

    /**
     * 根据outputSizePath缩放bitmap
     */
    fun getBitmapResize(
        outputSizePath: String?,
        path: String?,
    ): Bitmap? {
        // The target size comes from the image at outputSizePath while the pixels come from path,
        // and the image is stretched to that size without keeping its aspect ratio.
        val pair = getImageDimensions(outputSizePath)
        val width = pair.first
        val height = pair.second
        var bitmapResize: Bitmap? = null
        runCatching {
            val bitmap = BitmapFactory.decodeFile(path) ?: return null
            //转换成指定大小的bitmap
            if (width > 0 && height > 0) {
                bitmapResize = Bitmap.createBitmap(
                    width,
                    height, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmapResize!!)
                canvas.drawBitmap(
                    bitmap,
                    Rect(0, 0, bitmap.width, bitmap.height),
                    Rect(0, 0, width, height),
                    null
                )
            } else {
                // When the target size is unknown, the decoded bitmap is returned at its own size.
                bitmapResize = bitmap
            }
        }
        return bitmapResize
    }

    fun setLayerDrawableBitmap(context: Context, drawableResId: Int): Bitmap? {
        val layerDrawable =
            ContextCompat.getDrawable(context, drawableResId) ?: return null

        // Non-layer drawables fall through to a single toBitmap rendering.
        if (layerDrawable is LayerDrawable) {
            val layerCount = layerDrawable.numberOfLayers
            val bitmaps = arrayOfNulls<Bitmap>(layerCount)
            for (i in 0 until layerCount) {
                // Each layer renders at its own intrinsic size, so the LayerDrawable's insets,
                // gravity and per-layer bounds are not applied.
                bitmaps[i] = layerDrawable.getDrawable(i).toBitmap()
            }

            // 计算最终图片的宽度和高度
            val width = layerDrawable.intrinsicWidth.takeIf { it > 0 }
                ?: (if (layerCount == 0) null else bitmaps.maxOf { it?.width ?: 0 })
                ?: 1
            val height = layerDrawable.intrinsicHeight.takeIf { it > 0 }
                ?: (if (layerCount == 0) null else bitmaps.maxOf { it?.height ?: 0 })
                ?: 1
            // 创建一个新的Bitmap对象来绘制所有图层
            val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBitmap)

            // 绘制每一层的Bitmap
            for (i in 0 until layerCount) {
                bitmaps[i]?.let {
                    canvas.drawBitmap(it, 0f, 0f, null)
                }
            }
            return newBitmap
        } else {
            // 如果不是LayerDrawable，直接返回Drawable的Bitmap表示
            return layerDrawable.toBitmap()
        }
    }

    // 翻转Bitmap
    fun flipBitmap(bitmap: Bitmap): Bitmap {
        // A scale of -1 on x mirrors left to right, and createBitmap applies the matrix with
        // filtering to return a new bitmap of the same size.
        val matrix = Matrix().apply {
            // 水平翻转
            preScale(-1f, 1f)
        }
        // 使用Bitmap.createBitmap创建翻转后的Bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * 根据目标宽高计算 inSampleSize
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val outWidth = options.outWidth
        val outHeight = options.outHeight
        var inSampleSize = 1
        // Images already within both limits keep a sample size of 1. Otherwise the size doubles
        // while half the image, divided by it, still exceeds the request; for example, 4000x3000
        // against 1080x1920 gives 2000 > 1080, so 2, then 1000 and 750 fit, and the decode is
        // 2000x1500.
        if (outWidth > reqWidth || outHeight > reqHeight) {
            val halfWidth = outWidth / 2
            val halfHeight = outHeight / 2
            while (halfWidth / inSampleSize > reqWidth || halfHeight / inSampleSize > reqHeight) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
    fun Bitmap.scale(recycle: Boolean, targetW: Int, targetH: Int): Bitmap {
        val scaledBitmap = Bitmap.createScaledBitmap(this, targetW, targetH, true)
        // The original is freed only after the scaled copy exists; callers must not use the
        // receiver afterwards when recycle is true.
        if (recycle && scaledBitmap !== this) {
            if (!this.isRecycled) {
                this.recycle() // 如果启用了 recycle，回收原始 Bitmap
            }
        }
        return scaledBitmap
    }

    /**
     * 将bitmap保存到文件
     */
    fun saveBitmapToFile(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): Boolean {
        var fos: java.io.FileOutputStream? = null
        return try {
            if (!file.exists()) {
                // createNewFile needs an existing parent directory; otherwise its IOException
                // leads to false.
                file.createNewFile()
            }
            fos = file.outputStream()
            // The stream is closed in finally even when compression or flush throws, and a close
            // failure is only printed.
            bitmap.compress(format, 100, fos)
            fos.flush()
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
