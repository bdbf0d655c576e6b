/*
 * Loads images from content or file URIs into bitmaps reduced toward a size limit, which defaults
 * to the screen size. Also offers flip and resize helpers. Loading decodes twice: a bounds-only
 * pass fills the options' width and height, calculateInSampleSize turns them into a power-of-two
 * sample factor, and a second pass on a fresh stream decodes the pixels. loadUriOrPathBitmap turns
 * a plain path into a file URI before handing it on. Failures are printed and give null, or a
 * fixed size in getUriBitmapSize.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Size
import com.blankj.utilcode.util.ScreenUtils
import java.io.File

class BitmapLoader {
    companion object {

        /**
         * 计算合适的inSampleSize
         */
        fun calculateInSampleSize(
            options: BitmapFactory.Options,
            reqWidth: Int,
            reqHeight: Int
        ): Int {
            // outWidth and outHeight are only filled after a decode with inJustDecodeBounds set,
            // so callers must run that pass first.
            val (width: Int, height: Int) = options.run { outWidth to outHeight }
            var inSampleSize = 1

            if (width > reqWidth || height > reqHeight) {
                val halfWidth = width / 2
                val halfHeight = height / 2

                // Halves are compared so the factor stops before the decoded image would drop
                // below the limit. Example: 4000x3000 against 1080x1920 gives halves 2000x1500. At
                // 1, 2000 > 1080, so the factor doubles to 2. At 2, 1000 and 750 are within the
                // limit, so it stops and the image decodes at 2000x1500.
                while (halfWidth / inSampleSize > reqWidth ||
                    halfHeight / inSampleSize > reqHeight
                ) {
                    inSampleSize *= 2
                }
            }

            return inSampleSize
        }

        fun Bitmap.createScaledBitmap(width: Int, height: Int): Bitmap {
            // When the size already matches, the same instance is returned, so the caller may get
            // back its own bitmap rather than a copy.
            if (width == this.width && height == this.height) {
                return this
            }
            val scaleBitmap = if (width < this.width && height < this.height) {
                Bitmap.createScaledBitmap(this, width, height, true)
            } else { // 是放大
                Bitmap.createScaledBitmap(this, width, height, true)
            }
            return scaleBitmap
        }

        /**
         * 水平翻转图片
         */
        fun flipHorizontally(src: Bitmap): Bitmap? {
            // A recycled bitmap cannot be read, so null is returned instead of a flipped copy.
            if (src.isRecycled) return null
            val width: Int = src.width
            val height: Int = src.height

            val matrix = Matrix()
            // A scale of -1 on x mirrors left to right; the matrix is applied over the full width
            // and height.
            matrix.preScale(-1f, 1f)
            return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true)
        }

        /**
         * 垂直翻转图片
         */
        fun flipVertically(src: Bitmap): Bitmap? {
            if (src.isRecycled) return null
            val width: Int = src.width
            val height: Int = src.height

            val matrix = Matrix()
            // A scale of -1 on y mirrors top to bottom.
            matrix.preScale(1f, -1f)
            return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true)
        }

        /**
         * 获取Uri图片的尺寸
         */
        fun getUriBitmapSize(context: Context, uri: Uri): Size {
            return try {
                // 获取bitmap宽高
                BitmapFactory.Options().apply {
                    // Only bounds are decoded, so no pixel memory is allocated, and the size comes
                    // from outWidth and outHeight.
                    inJustDecodeBounds = true
                }.run {
                    context.contentResolver.openInputStream(uri).use {
                        BitmapFactory.decodeStream(
                            it,
                            null,
                            this
                        )
                    }
                    Size(outWidth, outHeight)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, such as a URI that cannot be opened, yields a fixed 500x500 size
                // instead of an error.
                Size(500, 500)
            }
        }

        /**
         * 加载Uri图片，已经做了适配
         */
        fun loadUriBitmap(
            context: Context, uri: Uri,
            maxWidth: Int = ScreenUtils.getScreenWidth(),
            maxHeight: Int = ScreenUtils.getScreenHeight()
        ): Bitmap? {
            return try {
                // 获取bitmap宽高
                val opts = BitmapFactory.Options()
                opts.inJustDecodeBounds = true
                // The bounds pass consumes this stream, so a second stream is opened below for the
                // pixel decode.
                context.contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, null, opts)
                }

                // 调整图片尺寸,读取图片到内存
                opts.inSampleSize = calculateInSampleSize(opts, maxWidth, maxHeight)
                // Without this reset the second decode would again fill only the bounds and return
                // no bitmap.
                opts.inJustDecodeBounds = false

                context.contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, null, opts)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * 加载[uriOrPath]图片，已经做了适配
         */
        fun loadUriOrPathBitmap(
            context: Context, uriOrPath: String?,
            maxWidth: Int = ScreenUtils.getScreenWidth(),
            maxHeight: Int = ScreenUtils.getScreenHeight()
        ): Bitmap? {
            // A null or empty string returns null without touching the content resolver.
            return if (uriOrPath.isNullOrEmpty()) null
            else try {
                val uri: Uri = if (uriOrPath.startsWith("content://") || uriOrPath.startsWith("file://")) {
                    Uri.parse(uriOrPath)
                } else {
                    Uri.fromFile(File(uriOrPath))
                }
                loadUriBitmap(context, uri, maxWidth, maxHeight)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
